package unnamed;

/** Stand-in for Google's UMP retry failure listener: does nothing. */
public final class FailureCallback {
    public FailureCallback(Object target) {
    }
}
