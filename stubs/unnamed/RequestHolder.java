package unnamed;

/** Stand-in for Google's ads AdRequest holder: no request is made. */
public final class RequestHolder {
    public RequestHolder(ConsentParams params) {
    }
}
