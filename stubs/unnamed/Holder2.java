package unnamed;

/** Stand-in for Google's UMP instance holder: nothing reads the object back here. */
public final class Holder2 {
    public Holder2(Object value) {
    }
}
