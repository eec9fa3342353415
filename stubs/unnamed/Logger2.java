package unnamed;

/** Stand-in for Google's library assertion helper: throws on a broken state. */
public final class Logger2 {
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
