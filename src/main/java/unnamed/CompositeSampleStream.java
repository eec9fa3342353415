/*
 * Combines several LoaderSource streams into one, each wrapped in a SourceEntry together with its
 * list from the constructor. The stream is ready when any source is ready. Its next time is the
 * earliest time across the sources. Reads go to every source that is due, pass after pass, until
 * one pass makes no progress. Buffered position prefers sources whose flags contain 1, 2 or 4 and
 * caches their minimum in lastTime. Long.MIN_VALUE marks a finished source, or a finished whole
 * stream.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CompositeSampleStream implements LoaderSource {
    public final OpSet sources;
    /**
     * Last buffered position taken from flagged sources. The -9223372036854775807L set by the
     * constructor means none has been cached yet.
     */
    public long lastTime;

    @Override // unnamed.LoaderSource
    public final boolean isReady() {
        for (int i = 0; i < this.sources.size; i++) {
            if (((SourceEntry) this.sources.get(i)).source.isReady()) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.LoaderSource
    public final boolean readBuffer(ReadOptions readOptions) {
        boolean z;
        boolean z2 = false;
        while (true) {
            // Each pass recomputes the earliest pending time. Once every source is finished, the
            // method returns whether any earlier pass read something.
            long nextTimeUs = getNextTimeUs();
            if (nextTimeUs == Long.MIN_VALUE) {
                return z2;
            }
            z = false;
            for (int i = 0; i < this.sources.size; i++) {
                long nextTimeUs2 = ((SourceEntry) this.sources.get(i)).source.getNextTimeUs();
                // A source is due if its next time equals the earliest one or is at or before
                // positionUs. Example: next times 100, 200 and Long.MIN_VALUE with positionUs 150
                // read only the first source, and the finished third one is skipped.
                boolean z3 = nextTimeUs2 != Long.MIN_VALUE && nextTimeUs2 <= readOptions.positionUs;
                if (nextTimeUs2 == nextTimeUs || z3) {
                    z |= ((SourceEntry) this.sources.get(i)).source.readBuffer(readOptions);
                }
            }
            z2 |= z;
            if (!z) {
                return z2;
            }
        }
    }

    @Override // unnamed.LoaderSource
    public final long getNextTimeUs() {
        // Long.MAX_VALUE means no candidate yet, so a source reporting Long.MAX_VALUE counts as
        // finished. If all sources are finished, or there are none, the result is Long.MIN_VALUE.
        long j = Long.MAX_VALUE;
        for (int i = 0; i < this.sources.size; i++) {
            long nextTimeUs = ((SourceEntry) this.sources.get(i)).source.getNextTimeUs();
            if (nextTimeUs != Long.MIN_VALUE) {
                j = Math.min(j, nextTimeUs);
            }
        }
        if (j != Long.MAX_VALUE) {
            return j;
        }
        return Long.MIN_VALUE;
    }

    @Override // unnamed.LoaderSource
    public final long getBufferedPositionUs() {
        long j2 = Long.MAX_VALUE;
        long j3 = Long.MAX_VALUE;
        int i2 = 0;
        while (true) {
            if (i2 >= this.sources.size) {
                break;
            }
            SourceEntry sourceEntry = (SourceEntry) this.sources.get(i2);
            long bufferedPositionUs = sourceEntry.source.getBufferedPositionUs();
            FixedList flags = sourceEntry.flags;
            if ((flags.contains(1) || flags.contains(2) || flags.contains(4)) && bufferedPositionUs != Long.MIN_VALUE) {
                j3 = Math.min(j3, bufferedPositionUs);
            }
            if (bufferedPositionUs != Long.MIN_VALUE) {
                j2 = Math.min(j2, bufferedPositionUs);
            }
            i2++;
        }
        // Example: A flagged 1 buffered to 500 and B unflagged at 300 give 500, which is stored.
        // If A later reports Long.MIN_VALUE, only j2 = 300 is found, but the cached 500 is
        // returned.
        if (j3 != Long.MAX_VALUE) {
            this.lastTime = j3;
            return j3;
        }
        if (j2 != Long.MAX_VALUE) {
            if (this.lastTime != -9223372036854775807L) {
                return this.lastTime;
            }
            return j2;
        }
        return Long.MIN_VALUE;
    }

    @Override // unnamed.LoaderSource
    public final void seekToUs(long positionUs) {
        for (int i = 0; i < this.sources.size; i++) {
            ((SourceEntry) this.sources.get(i)).seek(positionUs);
        }
    }

    public CompositeSampleStream(List streams, List startOffsets) {
        FixedListBuilder builder = FixedList.builder;
        Primitive.checkNonnegative(4, "initialCapacity");
        Object[] array = new Object[4];
        // Both lists must have the same size, and list i goes with stream i. The array starts at
        // capacity 4 and grows only when count + 1 exceeds it.
        Checks.require(streams.size() == startOffsets.size());
        int count = 0;
        for (int i = 0; i < streams.size(); i++) {
            LoaderSource source = (LoaderSource) streams.get(i);
            List list = (List) startOffsets.get(i);
            SourceEntry entry = new SourceEntry(source, list);
            int length = array.length;
            int capacity = CapacityUtil.grow(length, count + 1);
            if (capacity > length) {
                array = Arrays.copyOf(array, capacity);
            }
            array[count] = entry;
            count++;
        }
        this.sources = FixedList.fromArray(array, count);
        this.lastTime = -9223372036854775807L;
    }
}
