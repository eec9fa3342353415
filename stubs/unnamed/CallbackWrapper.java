package unnamed;

/** Stand-in for Google's ads binder callback wrapper: wraps the callback. */
public final class CallbackWrapper {
    public final Object callback;

    public CallbackWrapper(Object callback) {
        this.callback = callback;
    }
}
