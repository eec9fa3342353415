package unnamed;

/**
 * Holds one immutable string. Loading this class initializes EmptyString.
 */
public final class ValueHolder {
	public static final String base36Zero = Integer.toString(0, 36);
	public final String value;

	static {
		// Forces initialization of EmptyString
		String zero = EmptyString.value;
	}

	public ValueHolder(String value) {
		this.value = value;
	}
}
