package unnamed;

/** Stand-in for Google's UMP form load success listener: no form loads here. */
public final class ResultHandler {
    public ResultHandler(Object target, int kind, Object activity) {
    }
}
