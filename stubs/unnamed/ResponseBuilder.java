package unnamed;

/** Stand-in for the Google ads SDK's signal response: nothing is sent. */
public final class ResponseBuilder {
}
