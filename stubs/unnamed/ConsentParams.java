package unnamed;

/** Stand-in for Google's ads request parameters: the kind number only. */
public final class ConsentParams {
    public ConsentParams(int kind) {
    }
}
