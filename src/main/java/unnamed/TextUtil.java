package unnamed;

/** Builds a where clause such as "_id=5". */
public final class TextUtil {
    public static String join(final int value, final String prefix) {
        return prefix + value;
    }
}
