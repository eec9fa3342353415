package unnamed;

/** Stand-in for Google's UMP ConsentRequestParameters: made from a kind number, holds nothing. */
public final class ConsentStatusCallback {
    public ConsentStatusCallback(int kind) {
    }
}
