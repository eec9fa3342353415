/*
 * Parcelable wrapper for one String, written as field 15 between the oi1.I and oi1.M calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcel extends a1 {
	public static final Parcelable.Creator<StringParcel> CREATOR = new fz2(19);
	public final String value;

	public StringParcel(String value) {
		this.value = value;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int header = oi1.I(parcel, 20293);
		oi1.x(parcel, 15, this.value);
		oi1.M(parcel, header);
	}
}
