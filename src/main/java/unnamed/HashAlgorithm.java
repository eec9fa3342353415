/*
 * Named hash algorithm constants whose toString returns the name; equals and hashCode are not
 * overridden, so map lookups match only these exact instances.
 */
package unnamed;

public final class HashAlgorithm {
    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");
    public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");
    public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");
    public final String algorithmName;

    /**
     * A new instance built with the same name is not equal to the matching constant.
     */
    public HashAlgorithm(String str) {
        this.algorithmName = str;
    }

    @Override
    public final String toString() {
        return this.algorithmName;
    }
}
