/*
 * Holds an MP4 creation time, modification time and timescale as an immutable value with
 * field-by-field equality, a matching hash and a labelled string form.
 */
package unnamed;

public final class Mp4Timestamp implements MetadataItem {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    /**
     * Leaves the builder unchanged.
     */
    @Override
    public final void applyTo(MetadataBuilder builder) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves. The result is ((17*31 +
        // h1)*31 + h2)*31 + h3, so three zero fields hash to 527*31*31 = 506447.
        long creation = this.creationTime;
        int creationHash = (int) (creation ^ (creation >>> 32));
        long modification = this.modificationTime;
        int partial = (((creationHash + 527) * 31) + ((int) (modification ^ (modification >>> 32)))) * 31;
        long scale = this.timescale;
        return partial + ((int) (scale ^ (scale >>> 32)));
    }

    @Override
    public final String toString() {
        long creation = this.creationTime;
        long modification = this.modificationTime;
        long scale = this.timescale;
        // The capacity matches the exact output length: 28 characters for "Mp4Timestamp: creation
        // time=" plus 20 for ", modification time=" make 48, then 12 for ", timescale=", plus the
        // digits of each value.
        StringBuilder sb = new StringBuilder(String.valueOf(creation).length() + 48 + String.valueOf(modification).length() + 12 + String.valueOf(scale).length());
        Hashing.appendLong(sb, "Mp4Timestamp: creation time=", creation, ", modification time=");
        sb.append(modification);
        sb.append(", timescale=");
        sb.append(scale);
        return sb.toString();
    }
}
