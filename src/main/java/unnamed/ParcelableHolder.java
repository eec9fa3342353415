/*
 * Parcelable holding extras, an item array, an int of flags and an attachment. writeToParcel
 * writes them as fields 1 to 4 inside one enclosing header that is opened first and finished last.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableHolder extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableHolder> CREATOR;
    public Bundle extras;
    public ParcelItem[] items;
    public int flags;
    public ParcelAttachment attachment;

    @Override
    public final void writeToParcel(final Parcel parcel, final int parcelFlags) {
        final int beginHeader = HelperBase.beginHeader(parcel, 20293);
        HelperBase.writeBundle(parcel, 1, this.extras);
        HelperBase.writeTypedArray(parcel, 2, items, parcelFlags);
        final int flags = this.flags;
        // The int gets an explicit field header with size 4, the byte count of one int, before its
        // value is written.
        HelperBase.writeHeader(parcel, 3, 4);
        parcel.writeInt(flags);
        HelperBase.writeParcelable(parcel, 4, this.attachment, parcelFlags);
        HelperBase.finishHeader(parcel, beginHeader);
    }

    static {
        CREATOR = new ParcelCreator(4);
    }
}
