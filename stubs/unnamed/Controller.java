package unnamed;

/** Stand-in for the Google ads SDK's click/impression pinger: no ad is shown, so nothing is pinged. */
public final class Controller {
    public final Config config = new Config();
    public final Pinger pinger = new Pinger();
    public Object listener;
    public final AdLogger logger = new AdLogger();
    public final Request request = new Request();

    public static final class Config {
        public boolean deferred;
        public Object urls;
    }

    public static final class Pinger {
        public void ping(String url, Object urls, Object listener, Object extra) {
        }
    }

    public static final class Request {
        public String id;
    }
}
