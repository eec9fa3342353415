/*
 * Concrete ViewHolderBase subclass that only hands its BaseHost to the base constructor.
 */
package unnamed;

public final class HostedAdapter extends ViewHolderBase {
    public HostedAdapter(BaseHost baseHost) {
        super(baseHost);
    }
}
