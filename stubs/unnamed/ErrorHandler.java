package unnamed;

/** Stand-in for Google's UMP OnConsentInfoUpdateFailureListener and library error helpers: no consent error happens here. */
public final class ErrorHandler {
    public ErrorHandler(int kind) {
    }

    public static void handle() {
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }
}
