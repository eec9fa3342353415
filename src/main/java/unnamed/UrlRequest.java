/*
 * Request that carries a url string and a RequestSource.
 */
package unnamed;

public final class UrlRequest extends BaseRequest {
    public final String url;
    public final RequestSource source;

    public UrlRequest(final RequestSource source, final String url, final CoroutineUtil coroutineUtil) {
        this.source = source;
        this.url = url;
    }
}
