/*
 * Parcelable holding one int, which writeToParcel writes as field 2 with size 4 inside an object
 * span opened by beginObject and closed by finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends BaseParcelable {
	public static final Parcelable.Creator<IntParcelable> CREATOR = new ParcelCreator(23);
	public final int value;

	public IntParcelable(int value) {
		this.value = value;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int headerStart = ParcelWriter.beginObject(dest, 20293);
		ParcelWriter.writeHeader(dest, 2, 4);
		dest.writeInt(this.value);
		ParcelWriter.finishObject(dest, headerStart);
	}
}
