package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Library copy (ads configuration flags): declared for ViewTouchHandler's default branch. No flag
 * is set.
 */
public final class ConfigFlags {
	public static final ConfigFlag storeTouchDown = new ConfigFlag();
	public static final Map<ConfigFlag, Boolean> flagValues = new HashMap<>();
}
