package unnamed;

/** Stand-in for Google's UMP form load failure listener: ignores the error. */
public final class ErrorHandler3 {
    public ErrorHandler3(Object holder, Object activity, int kind, boolean retry) {
    }

    public void onError(Object error) {
    }
}
