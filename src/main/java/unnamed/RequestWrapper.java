/*
 * Adds nothing to KeyDataBuilder and is built from the given message.
 */
package unnamed;

public final class RequestWrapper extends KeyDataBuilder {

    public RequestWrapper(mz4 message) {
        super(message);
    }
}
