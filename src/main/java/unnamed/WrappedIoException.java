/*
 * IOException that wraps any throwable, keeping it as the cause and naming it in the message.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends IOException {
    public WrappedIoException(Throwable th) {
        super(describe(th), th);
    }

    private static String describe(Throwable th) {
        String simpleName = th.getClass().getSimpleName();
        // For example, IllegalStateException("bad") gives "Unexpected IllegalStateException: bad",
        // and with a null message the result is just "Unexpected IllegalStateException".
        String suffix = th.getMessage() != null ? ": ".concat(String.valueOf(th.getMessage())) : "";
        return "Unexpected " + simpleName + suffix;
    }
}
