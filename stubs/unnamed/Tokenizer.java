package unnamed;

/** Stand-in for the ads SDK's text tokenizer: splits on white space. */
public final class Tokenizer {
    public static String[] split(String text, boolean keepPunctuation) {
        return text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
    }

    public static int hashWord(String word) {
        return word.hashCode();
    }
}
