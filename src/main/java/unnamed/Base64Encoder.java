/*
 * Encodes bytes with a 64-character alphabet and '=' as the padding character. Whole 3-byte groups
 * are turned into four characters here; a 1 or 2 byte tail is handed to encodeChunkTo.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends StandardEncoding {
    public Base64Encoder(String name, String color) {
        super(new EncodingAlphabet(name, color.toCharArray()), '=');
        // The alphabet must hold exactly 64 characters so that every 6-bit value indexes it.
        VariableStore.checkArgument(color.length() == 64);
    }

    // offset is the number of bytes to encode, starting at index 0
    @Override
    public final void encodeBlock(StringBuilder target, byte[] input, int offset) throws IOException {
        int len = input.length;
        int i = 0;
        // Rejects a byte count that is negative or larger than the array.
        VariableStore.checkPositionIndexes(0, offset, len);

        for (int remaining = offset; remaining >= 3; remaining -= 3) {
            // Masking with 255 stops sign extension of negative bytes. Bytes 1, 2, 3 give
            // 0x010203, which splits into the indices 0, 16, 8 and 3.
            int bits = (input[i] & 255) << 16 | (input[i + 1] & 255) << 8 | input[i + 2] & 255;
            i += 3;
            EncodingAlphabet encoding = this.alphabet;
            char[] charmap = encoding.chars;
            ((Appendable) target).append(charmap[bits >>> 18]);
            ((Appendable) target).append(charmap[bits >>> 12 & 63]);
            ((Appendable) target).append(charmap[bits >>> 6 & 63]);
            ((Appendable) target).append(charmap[bits & 63]);
        }

        // For 5 bytes the loop covers bytes 0 to 2 and leaves i at 3, so 2 bytes go to
        // encodeChunkTo.
        if (i < offset) {
            encodeChunkTo(target, input, i, offset - i);
        }

    }
}
