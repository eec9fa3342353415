package unnamed;

/** Stand-in for Google's UMP FormError: no form error is reported here. */
public final class FormError {
    public FormError(int code, String message) {
    }

    public Object build() {
        return this;
    }
}
