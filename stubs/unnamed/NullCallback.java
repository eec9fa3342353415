package unnamed;

/** Stand-in for Google's ads no-op callback: does nothing. */
public final class NullCallback {
}
