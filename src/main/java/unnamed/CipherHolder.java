/*
 * Wraps the two given parts in a SizeHolder built with the fixed arguments 22 and false.
 */
package unnamed;

public final class CipherHolder {
    public final SizeHolder cipher;

    public CipherHolder(HolderPart first, HolderPart second) {
        cipher = new SizeHolder(first, second, 22, false);
    }
}
