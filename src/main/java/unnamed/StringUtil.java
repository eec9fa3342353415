/*
 * Appends the number, then the text, and returns the builder's whole content.
 */
package unnamed;

/** String joining helpers. */
public final class StringUtil {
    public static String appendAll(final StringBuilder builder, final int number, final String text) {
        return builder.append(number).append(text).toString();
    }
}
