package unnamed;

/** Stand-in for Google's UMP ConsentRequestParameters: only the kind number. */
public final class ConsentStatusCallback {
    public final int kind;

    public ConsentStatusCallback(int kind) {
        this.kind = kind;
    }
}
