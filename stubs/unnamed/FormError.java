package unnamed;

/** Stand-in for Google's UMP FormError: code and message. */
public final class FormError {
    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Object build() {
        return this;
    }
}
