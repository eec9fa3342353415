/*
 * Adds nothing to ViewHolderBase; the constructor passes its BaseHost straight through.
 */
package unnamed;

public final class BaseWrapper extends ViewHolderBase {
    public BaseWrapper(BaseHost base) {
        super(base);
    }
}
