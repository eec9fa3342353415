package unnamed;

/** Stand-in for a library snapshot factory: the role. */
public interface SnapshotFactory {
    Object createSnapshot();
}
