package unnamed;

/** Stand-in for the Google ads SDK's signal sender: sends nothing. */
public final class KeySender {
    public int type;

    public KeySender(ResponseBuilder response, byte[] key) {
    }

    public void send() {
    }
}
