/*
 * Value key that compares three ints and two int arrays by content, so keys built from equal
 * arrays match in hash-based collections. equals requires exactly this class and compares the
 * arrays element by element, with two null arrays counting as equal; hashCode folds the same five
 * values in the same order, so equal keys get equal hashes.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayKey extends BaseKey {
    public final int first;
    public final int second;
    public final int third;
    public final int[] firstArray;
    public final int[] secondArray;

    public ArrayKey(int first, int second, int third, int[] firstArray, int[] secondArray) {
        super("");
        this.first = first;
        this.second = second;
        this.third = third;
        this.firstArray = firstArray;
        this.secondArray = secondArray;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ArrayKey.class != obj.getClass()) {
            return false;
        }
        ArrayKey arrayKey = (ArrayKey) obj;
        return this.first == arrayKey.first && this.second == arrayKey.second && this.third == arrayKey.third && Arrays.equals(this.firstArray, arrayKey.firstArray) && Arrays.equals(this.secondArray, arrayKey.secondArray);
    }

    @Override
    public final int hashCode() {
        // The seed 527 is 17 * 31 and int overflow wraps silently; for first = 1, second = third =
        // 0 and both arrays null (Arrays.hashCode gives 0 for null) the result is 528 * 31^4 =
        // 487619088.
        return ((((((((this.first + 527) * 31) + this.second) * 31) + this.third) * 31) + Arrays.hashCode(this.firstArray)) * 31) + Arrays.hashCode(this.secondArray);
    }
}
