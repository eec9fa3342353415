/*
 * Key made of a string and an int. Two keys are equal when both parts match, and the hash is 31
 * times the string hash plus a hashed int.
 */
package unnamed;

public final class StringIntKey {
    /**
     * Both fields are mutable, and str must be non-null before equals or hashCode is called.
     */
    public String str;
    public int val;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof StringIntKey) {
            StringIntKey stringIntKey = (StringIntKey) obj;
            if (this.val == stringIntKey.val) {
                return this.str.equals(stringIntKey.str);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ListUtil.hashInt(this.val) + (this.str.hashCode() * 31);
    }
}
