/*
 * Each logSession call resolves the lazy provider, creates a JSON-encoded transport for
 * app-quality sessions with a SessionTransformer, and sends the payload as a default-priority
 * event. The provider must yield a DefaultTransportSource, because of the cast.
 */
package unnamed;

public final class SessionEventPublisher {
    public final LazyProvider transport;

    public SessionEventPublisher(LazyProvider provider) {
        transport = provider;
    }

    public final void logSession(SessionPayload payload) {
        TransportSource source = (TransportSource) transport.get();
        PayloadEncoding encoding = new PayloadEncoding("json");
        SessionTransformer transformer = new SessionTransformer(this);
        ((DefaultTransportSource) source).createTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
                .send(new SessionEvent(payload, EventPriority.DEFAULT), new SendCallback(26));
    }
}
