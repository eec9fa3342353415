/*
 * Generated message with a flags word and two long fields. The static block registers a shared
 * default instance, and dynamicMethod returns that instance, a schema, a builder or a new instance
 * on request.
 */
package unnamed;

public final class TimedMessage extends GeneratedMessageBase {
	private static final TimedMessage DEFAULT_INSTANCE = new TimedMessage();
	private int flags;
	private long firstValue;
	private long secondValue;

	@Override
	public final Object dynamicMethod(int i) {
		// Switches on i - 1: an i of 1 gives byte 1, 3 the schema, 4 a new instance, 5 a builder
		// and 6 the default instance. An i of 2, or any other value, reaches throw null, which
		// throws NullPointerException.
		switch (i - 1) {
			case 0: return (byte)1;
			case 2: return new RawMessageSchema((TimedMessage)DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
			case 3: return new TimedMessage();
			case 4: return new MessageBuilder(DEFAULT_INSTANCE);
			case 5: return DEFAULT_INSTANCE;
			default: throw null;
		}
	}

	static {
		GeneratedMessageBase.registerDefaultInstance(TimedMessage.class, DEFAULT_INSTANCE);
	}
}
