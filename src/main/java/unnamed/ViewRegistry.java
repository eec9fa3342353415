package unnamed;

import java.util.WeakHashMap;

/**
 * Library copy (ViewCompat's per-view map): declared for TaggedDelegate.
 */
public final class ViewRegistry {
	public static final WeakHashMap tags = new WeakHashMap();
}
