/*
 * Keeps seek entries for one track, with times in timesUs and positions in offsets, and answers a
 * requested time with the entries around it. The constructor accepts only group flag 1 or 2,
 * derives fourCc from that flag and the track id, and sizes both arrays for 512 entries.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekTable {
  public final s22 format;
  public final d22 indexBuilder;
  public final int sampleRate;
  public final int fourCc;
  public final long durationUs;
  public long timeUs;
  public int rangeCount;
  public long[] timesUs;
  public int[] offsets;
  public int timescale;
  public int firstIndex;
  public int lastIndex;
  public int cachedCount;
  public int cachedIndex;

  public SeekTable(int trackId, s22 format, d22 indexBuilder) {
    int timescale = format.d;
    this.format = format;
    int groupFlag = format.b();
    boolean supported = true;
    if (groupFlag != 1) {
      if (groupFlag == 2) {
        groupFlag = 2;
      } else {
        supported = false;
      }
    }

    zi.B(supported);
    int chunkType = groupFlag == 2 ? 1667497984 : 1651965952;
    // Two ASCII digits of the track id in the low bytes.
    int trackDigits = trackId / 10 + 48 | trackId % 10 + 48 << 8;
    this.fourCc = chunkType | trackDigits;
    this.durationUs = gy3.v(timescale, format.b * 1000000L, format.c, RoundingMode.DOWN);
    this.indexBuilder = indexBuilder;
    // Only group flag 2 gets a value here; flag 1 stores -1.
    this.sampleRate = groupFlag == 2 ? 0x62640000 | trackDigits : -1;
    this.timeUs = -1L;
    this.timesUs = new long[512];
    this.offsets = new int[512];
    this.timescale = timescale;
  }

  public final i12 getSeekPoints(long timeUs) {
    // With no entries, both results are the single point (0, timeUs).
    if (this.rangeCount == 0) {
      r12 start = new r12(0L, this.timeUs);
      return new i12(start, start);
    }
    long timescale = this.timescale;
    // Both divisions are integer divisions. For example, durationUs 1,000,000 with timescale 25
    // gives 40,000, so a time of 130,000 maps to 3.
    int frame = (int) (timeUs / (this.durationUs / timescale));
    int index = gy3.q(this.offsets, frame, true, true);
    if (this.offsets[index] == frame) {
      r12 exact = this.getSeekPoint(index);
      return new i12(exact, exact);
    }

    r12 before = this.getSeekPoint(index);
    int nextIndex = index + 1;
    // Without an exact match, the point at index is paired with the next point whenever index + 1
    // is still inside the array.
    if (nextIndex < this.timesUs.length) {
      return new i12(before, this.getSeekPoint(nextIndex));
    }
    return new i12(before, before);
  }

  public final r12 getSeekPoint(int index) {
    return new r12((long) this.offsets[index] * (this.durationUs / (long) this.timescale), this.timesUs[index]);
  }
}
