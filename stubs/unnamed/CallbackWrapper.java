package unnamed;

/** Stand-in for Google's ads binder callback wrapper: no binder is called here. */
public final class CallbackWrapper {
    public CallbackWrapper(Object callback) {
    }
}
