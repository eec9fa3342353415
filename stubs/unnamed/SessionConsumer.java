package unnamed;

/** Stand-in for the Google ads JavaScript-engine session consumer: the role. */
public interface SessionConsumer {
    void registerSession(Object session);
}
