package unnamed;

/** Stand-in for the Google ads AdListener of the Performer banner: no ad events happen. */
public final class AdEventListener {
    public final Object performer;

    public AdEventListener(Object performer) {
        this.performer = performer;
    }
}
