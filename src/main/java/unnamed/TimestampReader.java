/*
 * Holds timing state for a stream reader and extracts a timestamp from a nine-byte header without
 * consuming it. The timestamp fields start at the sentinel -9223372036854775807, which
 * parseTimestamp also returns on short data or a failed marker check.
 */
package unnamed;

public final class TimestampReader {
   public boolean headerSent;
   public final ParsableBytes buffer;
   public boolean hasSync;
   public long firstTimestampUs;
   public long lastTimestampUs;
   public final TimeAdjuster timestampAdjuster;
   public long lastPcrUs;
   public boolean hasPcr;

   public TimestampReader(int type) {
      this.timestampAdjuster = new TimeAdjuster();
      this.firstTimestampUs = -9223372036854775807L;
      this.lastTimestampUs = -9223372036854775807L;
      this.lastPcrUs = -9223372036854775807L;
      this.buffer = new ParsableBytes();
   }

   public static long parseTimestamp(ParsableBytes parsableBytes) {
      int position = parsableBytes.position;
      if (parsableBytes.bytesLeft() < 9) {
         return -9223372036854775807L;
      } else {
         byte[] header = new byte[9];
         parsableBytes.readBytes(header, 0, 9);
         // Restores the saved position so the caller's read position is unchanged whether or not a
         // timestamp is found.
         parsableBytes.setPosition(position);
         if ((header[0] & 196) != 68) {
            return -9223372036854775807L;
         } else if ((header[2] & 4) != 4) {
            return -9223372036854775807L;
         } else if ((header[4] & 4) != 4) {
            return -9223372036854775807L;
         } else if ((header[5] & 1) != 1) {
            return -9223372036854775807L;
         } else if ((header[8] & 3) != 3) {
            return -9223372036854775807L;
         }
         long timestamp = header[0];
         // Bits of bytes 0 to 4 are masked, shifted and OR-ed into one value; the masks leave out
         // the bits checked above, and bytes 5 and 8 contribute nothing.
         timestamp = (timestamp & 3L) << 28 | (timestamp & 56L) >> 3 << 30 | (header[1] & 255L) << 20 | (header[2] & 3L) << 13 | (header[2] & 248L) >> 3 << 15 | (header[3] & 255L) << 5 | (header[4] & 248L) >> 3;

         return timestamp;
      }
   }

   public static final int readBigEndianInt(int offset, byte[] data) {
      // Reads big-endian: bytes 01 02 03 04 give 0x01020304 = 16909060. Masking with 255 stops
      // negative bytes from sign-extending.
      return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
   }

   public void sendHeader(HeaderCallback callback) {
      byte[] data = ByteArrayConstants.EMPTY;
      int length = data.length;
      this.buffer.reset(0, data);
      this.headerSent = true;
      callback.onHeader();
   }
}
