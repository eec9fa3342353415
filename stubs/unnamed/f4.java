package unnamed;

/** Stand-in for the Google ads AdRequest: an empty request. */
public final class f4 {
    public f4(e4 builder) {
    }
}
