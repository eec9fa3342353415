/*
 * Supplies cipher engines built from a byte state. For id 1 it runs key scheduling over keyBytes
 * into a fresh 256-entry array, and for any other id keyBytes itself becomes the state. Each
 * createCipher call passes that same array to a new KeyedCipherEngine.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class Rc4KeyProvider implements CipherProvider {
    public final byte[] sBox;

    public Rc4KeyProvider(int id, byte[] keyBytes) {
        if (id != 1) {
            this.sBox = keyBytes;
        } else {
            // RC4 key scheduling: identity permutation, then key-driven swaps
            byte[] state = new byte[256];
            this.sBox = state;
            byte[] expandedKey = keyBytes;
            for (int i = 0; i < 256; i++) {
                state[i] = (byte) i;
            }
            int swapIndex = 0;
            for (int counter = 0; counter < 256; counter++) {
                byte val = this.sBox[counter];
                // An empty keyBytes array throws ArithmeticException here, from the modulo by
                // zero.
                byte keyByte = expandedKey[counter % expandedKey.length];
                // Both bytes are signed, and the mask keeps the index within 0..255 even when the
                // sum is negative.
                swapIndex = (swapIndex + val + keyByte) & 0xFF;
                this.sBox[counter] = this.sBox[swapIndex];
                this.sBox[swapIndex] = val;
            }
        }
    }

    @Override
    public final CipherEngine createCipher() {
        AtomicInteger counter = SharedCounters.COUNTER;
        return new KeyedCipherEngine(this.sBox);
    }
}
