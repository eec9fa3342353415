/*
 * Text paired with a flag; the two constructors set the same fields and differ only in argument
 * order.
 */
package unnamed;

public final class StringFlagPair {
    public final boolean flag;
    public final String text;

    public StringFlagPair(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public StringFlagPair(boolean flag, String str) {
        this.flag = flag;
        this.text = str;
    }
}
