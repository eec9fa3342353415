/*
 * Parses Ogg page headers from a StreamInput by peeking ahead. findPageStart moves the read
 * position forward one byte at a time until the four-byte capture pattern comes next, then resets
 * the peek position. readPageHeader then peeks the 27-byte fixed header and the segment table. It
 * stores the header type, the granule position, the total header length, each segment size and
 * their summed payload length in public fields. The scratch buffer and segment array are reused,
 * and readPageHeader zeroes the fields first, so a failed read leaves them zero or partly filled.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
    public int headerType;
    public long granulePosition;
    public int pageSegmentCount;
    public int headerLength;
    public int payloadLength;
    public final int[] segmentSizes = new int[255];
    public final ParsableBytes scratch = new ParsableBytes(255);

    public final boolean findPageStart(StreamInput input, long limit) throws IOException {
        // Precondition: no bytes may be peeked but unread when the search starts.
        Assertions.checkArgument(input.getPeekPosition() == input.getPosition());
        this.scratch.reset(4);

        // A limit of -1 means no bound. Otherwise at least four bytes must fit before the limit
        // for a match to be tested.
        while (limit == -1 || input.getPeekPosition() + 4 < limit) {
            boolean found = false;
            try {
                found = input.peekFully(this.scratch.data, 0, 4, true);
            } catch (EOFException e) {
                // End of input ends the search.
            }
            if (!found) {
                break;
            }
            this.scratch.setPosition(0);
            // 0x4F676753 is the "OggS" capture pattern.
            if (this.scratch.readUnsignedInt() == 1332176723L) {
                input.resetPeekPosition();
                return true;
            }
            // Consumes one byte, so the next peek tests the window shifted by one.
            input.skipFully(1);
        }

        // When no pattern is found, the remaining input up to the limit or end of stream is
        // skipped before returning false.
        while ((limit == -1 || input.getPeekPosition() < limit) && input.skipByte() != -1) {
        }
        return false;
    }

    public final boolean readPageHeader(StreamInput input, boolean quiet) throws IOException {
        boolean read;
        this.headerType = 0;
        this.granulePosition = 0L;
        this.pageSegmentCount = 0;
        this.headerLength = 0;
        this.payloadLength = 0;
        // 27 bytes is the fixed part of an Ogg page header, before the segment table.
        this.scratch.reset(27);
        try {
            read = input.peekFully(this.scratch.data, 0, 27, quiet);
        } catch (EOFException e) {
            // With quiet set, truncated input returns false instead of throwing.
            if (!quiet) {
                throw e;
            }
            read = false;
        }
        if (!read) {
            return false;
        }
        if (this.scratch.readUnsignedInt() != 1332176723L) {
            return false;
        }
        // Only stream structure version 0 is accepted.
        if (this.scratch.readUnsignedByte() != 0) {
            if (quiet) {
                return false;
            }
            throw ContainerParseException.forMessage("unsupported bit stream revision");
        }
        this.headerType = this.scratch.readUnsignedByte();
        this.granulePosition = this.scratch.readLittleEndianLong();
        // These skip the stream serial number, page sequence number and checksum defined by the
        // Ogg format.
        this.scratch.readLittleEndianUnsignedInt();
        this.scratch.readLittleEndianUnsignedInt();
        this.scratch.readLittleEndianUnsignedInt();
        this.pageSegmentCount = this.scratch.readUnsignedByte();
        // The full header is the fixed part plus one lacing byte per segment, so 3 segments give
        // 30 bytes.
        this.headerLength = this.pageSegmentCount + 27;
        this.scratch.reset(this.pageSegmentCount);
        try {
            read = input.peekFully(this.scratch.data, 0, this.pageSegmentCount, quiet);
        } catch (EOFException e2) {
            if (!quiet) {
                throw e2;
            }
            read = false;
        }
        if (!read) {
            return false;
        }
        // The payload length is the sum of the lacing values, so sizes 255, 255 and 10 give 520.
        for (int i = 0; i < this.pageSegmentCount; i++) {
            int size = this.scratch.readUnsignedByte();
            this.segmentSizes[i] = size;
            this.payloadLength += size;
        }
        return true;
    }
}
