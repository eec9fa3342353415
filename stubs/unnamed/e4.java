package unnamed;

/** Stand-in for the Google ads AdRequest.Builder: builds an empty request. */
public final class e4 {
    public e4(int kind) {
    }
}
