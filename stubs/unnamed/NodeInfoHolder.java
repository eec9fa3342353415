package unnamed;

/** Stand-in for the Google ads SDK internals: only what the app's merged classes call. */
public final class NodeInfoHolder {
    public Builder source;

    public static final class Builder {
        public NodeInfo build() {
            return new NodeInfo();
        }
    }
}
