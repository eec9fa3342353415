package unnamed;

/** Stand-in for Google's UMP FormError as delivered to the listener: no error occurs here. */
public final class ConsentInfo {
}
