package unnamed;

/** Stand-in for Google's UMP retry success listener: does nothing. */
public final class SuccessCallback {
    public SuccessCallback(int kind, Object target) {
    }
}
