/*
 * A parcelable record of eleven fields that writeToParcel serializes as one framed block of
 * numbered fields: strings through x, nested parcelables through w, and primitives as a header
 * followed by a raw write. The copy constructor copies every field by reference, so both records
 * share the same payload and info objects. sequence, startInfo and extraInfo are final and are set
 * only by the constructors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SyncRecord extends BaseParcelable {
    public static final Parcelable.Creator<SyncRecord> CREATOR = new IndexedCreator(8);
    public String title;
    public String subtitle;
    public PayloadParcel payload;
    public long timestamp;
    public boolean active;
    public String tag;
    public final InfoParcel startInfo;
    public long duration;
    public InfoParcel endInfo;
    public final long sequence;
    public final InfoParcel extraInfo;

    public SyncRecord(SyncRecord syncRecord) {
        Checks.checkNotNull(syncRecord);
        this.title = syncRecord.title;
        this.subtitle = syncRecord.subtitle;
        this.payload = syncRecord.payload;
        this.timestamp = syncRecord.timestamp;
        this.active = syncRecord.active;
        this.tag = syncRecord.tag;
        this.startInfo = syncRecord.startInfo;
        this.duration = syncRecord.duration;
        this.endInfo = syncRecord.endInfo;
        this.sequence = syncRecord.sequence;
        this.extraInfo = syncRecord.extraInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to M at the end to close the block, so every field
        // write must stay between these two calls.
        int headerStart = SafeParcelWriter.I(parcel, 20293);
        // Field ids run from 2 to 12 in declaration order; no field uses id 1.
        SafeParcelWriter.x(parcel, 2, this.title);
        SafeParcelWriter.x(parcel, 3, this.subtitle);
        SafeParcelWriter.w(parcel, 4, this.payload, flags);
        long timestamp = this.timestamp;
        // The size given to E matches the bytes written next: 8 for each writeLong, and 4 for the
        // int that holds the boolean as 1 or 0.
        SafeParcelWriter.E(parcel, 5, 8);
        parcel.writeLong(timestamp);
        boolean active = this.active;
        SafeParcelWriter.E(parcel, 6, 4);
        parcel.writeInt(active ? 1 : 0);
        SafeParcelWriter.x(parcel, 7, this.tag);
        SafeParcelWriter.w(parcel, 8, this.startInfo, flags);
        long duration = this.duration;
        SafeParcelWriter.E(parcel, 9, 8);
        parcel.writeLong(duration);
        SafeParcelWriter.w(parcel, 10, this.endInfo, flags);
        long sequence = this.sequence;
        SafeParcelWriter.E(parcel, 11, 8);
        parcel.writeLong(sequence);
        SafeParcelWriter.w(parcel, 12, this.extraInfo, flags);
        SafeParcelWriter.M(parcel, headerStart);
    }

    /**
     * Stores each argument exactly as given, with no null checks.
     */
    public SyncRecord(String title, String subtitle, PayloadParcel payload, long timestamp, boolean active, String tag, InfoParcel startInfo, long duration, InfoParcel endInfo, 
                      long sequence, InfoParcel extraInfo) {
        this.title = title;
        this.subtitle = subtitle;
        this.payload = payload;
        this.timestamp = timestamp;
        this.active = active;
        this.tag = tag;
        this.startInfo = startInfo;
        this.duration = duration;
        this.endInfo = endInfo;
        this.sequence = sequence;
        this.extraInfo = extraInfo;
    }
}
