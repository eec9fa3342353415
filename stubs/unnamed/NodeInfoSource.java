package unnamed;

/** Stand-in for the Google ads node-info source: the role. */
public interface NodeInfoSource {
    NodeInfo getNodeInfo() throws NodeInfoException;
}
