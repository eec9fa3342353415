/*
 * A checked exception that carries a message and a cause.
 */
package unnamed;

public final class DataException extends Exception {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
