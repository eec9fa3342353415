/*
 * Unchecked exception that wraps a cause, optionally with a message.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(final int kind, final Throwable t) {
        super(t);
    }

    public WrappedException(final String s, final Throwable t) {
        super(s, t);
    }
}
