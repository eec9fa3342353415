package unnamed;

/**
 * Another name of ActivityCallbacks.
 */
public final class ActivityTracker extends ActivityCallbacks {
}
