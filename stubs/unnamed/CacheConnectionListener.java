package unnamed;

/** Stand-in for the Google ads cache-service connection callback: the role. */
public interface CacheConnectionListener {
    void refreshService();

    void clearAndNotify(int code);
}
