package unnamed;

/** Stand-in for a Google Play services Task: result and success flag. */
public final class ActionRequest {
    public boolean successful;
    public Object result;

    public boolean isSuccessful() {
        return successful;
    }

    public Object getResult() {
        return result;
    }
}
