package unnamed;

/** Stand-in for a library's string table: gives the text as written. */
public final class Text {
    public static String get(String text) {
        return text;
    }
}
