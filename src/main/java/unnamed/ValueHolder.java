/*
 * base36Zero holds Integer.toString(0, 36), which is the string "0".
 */
package unnamed;

/**
 * Holds one immutable string.
 */
public final class ValueHolder {
	public static final String base36Zero = Integer.toString(0, 36);
	public final String value;

	public ValueHolder(String value) {
		this.value = value;
	}
}
