package unnamed;

/** Stand-in for Google's UMP form dismissed listener: no form is shown. */
public final class ConsentCallback {
    public ConsentCallback(Object holder, Object activity) {
    }
}
