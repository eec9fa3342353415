package unnamed;

/** Stand-in for Google's UMP loader provider: nothing is loaded. */
public final class Provider2 {
}
