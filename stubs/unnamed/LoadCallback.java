package unnamed;

/** Stand-in for Google's ads load callback: never called. */
public final class LoadCallback {
}
