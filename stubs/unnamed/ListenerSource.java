package unnamed;

/** Stand-in for a Google Play services Task continuation: the role. */
public interface ListenerSource {
    Object performAction(ActionRequest request);
}
