package unnamed;

/** Stand-in for the Google ads SDK's debug menu helper: nothing creates one here. */
public final class HostHelper {
}
