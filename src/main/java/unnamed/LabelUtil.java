package unnamed;

/**
 * Row labels such as "M3".
 */
public final class LabelUtil {
	public static String prefixed(int index, String prefix) {
		return DisplayHelper.resetAndAppend(prefix).append(index).toString();
	}
}
