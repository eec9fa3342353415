package unnamed;

/** Stand-in for Google's UMP instance holder: holds one object. */
public final class Holder2 {
    public final Object value;

    public Holder2(Object value) {
        this.value = value;
    }
}
