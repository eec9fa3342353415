package unnamed;

/** Stand-in for the Google ads AdListener of the Performer banner: no ad events happen. */
public final class AdEventListener {
    public AdEventListener(Object performer) {
    }
}
