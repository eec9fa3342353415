/*
 * Parcelable record holding a tag, count, ra5 value, size and flag. It writes these as five
 * numbered fields between the oi1.I and oi1.M calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelableRecord extends a1 {
	public static final Parcelable.Creator<ParcelableRecord> CREATOR = new fz2(17);
	public final int count;
	public final int size;
	public final String tag;
	public final ra5 value;
	public final boolean enabled;

	public ParcelableRecord(String tag, int count, ra5 value, int size, boolean enabled) {
		this.tag = tag;
		this.count = count;
		this.value = value;
		this.size = size;
		this.enabled = enabled;
	}

	@Override
	public final boolean equals(Object other) {
		boolean result;
		if (this == other) {
			result = true;
		} else if (other instanceof ParcelableRecord) {
			ParcelableRecord record = (ParcelableRecord) other;
			if (this.tag.equals(record.tag) && this.count == record.count && this.value.b(record.value)) {
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public final int hashCode() {
		Integer boxedCount = this.count;
		return Objects.hash(new Object[]{this.tag, boxedCount, this.value});
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The value returned by oi1.I is passed back to oi1.M after the last field is written.
		int header = oi1.I(parcel, 20293);
		oi1.x(parcel, 1, this.tag);
		oi1.E(parcel, 2, 4);
		parcel.writeInt(this.count);
		oi1.w(parcel, 3, this.value, flags);
		oi1.E(parcel, 4, 4);
		parcel.writeInt(this.size);
		oi1.E(parcel, 5, 4);
		int enabledValue;
		// The flag is written under field 5 as the int 1 or 0.
		if (this.enabled) {
			enabledValue = 1;
		} else {
			enabledValue = 0;
		}

		parcel.writeInt(enabledValue);
		oi1.M(parcel, header);
	}
}
