package unnamed;

/** Stand-in for the Google ads SDK's config message mapper: the role and its two helpers. */
public interface ResultMapper {
    Object dispatchMessages(Object message);

    /** The capacity of a message builder for a number and a text of the given length. */
    static int capacity(int number, int length) {
        return String.valueOf(number).length() + length;
    }

    static String describe(int status) {
        return String.valueOf(status);
    }
}
