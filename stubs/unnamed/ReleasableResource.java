package unnamed;

/** Stand-in for a library releasable resource: the role. */
public interface ReleasableResource {
    void close();
}
