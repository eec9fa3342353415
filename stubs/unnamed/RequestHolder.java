package unnamed;

/** Stand-in for Google's ads AdRequest holder: holds the parameters. */
public final class RequestHolder {
    public final ConsentParams params;

    public RequestHolder(ConsentParams params) {
        this.params = params;
    }
}
