package unnamed;

/** Stand-in for the Google ads event listener: the type. */
public interface EventListener {
}
