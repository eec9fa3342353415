package unnamed;

/**
 * Library copy (appcompat's panel feature state): declared for TaggedDelegate.
 */
public final class PanelState {
	public int featureId;
	public MenuModel menu;
}
