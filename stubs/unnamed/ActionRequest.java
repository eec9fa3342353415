package unnamed;

/** Stand-in for a Google Play services Task: never successful, no result. */
public final class ActionRequest {
    public boolean isSuccessful() {
        return false;
    }

    public Object getResult() {
        return null;
    }
}
