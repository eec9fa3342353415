package unnamed;

/** Stand-in for the Google ads node-info error: an exception with its cause. */
public final class NodeInfoException extends Exception {
    public NodeInfoException(Throwable cause) {
        super(cause);
    }
}
