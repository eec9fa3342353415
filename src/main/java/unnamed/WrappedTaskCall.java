/*
 * Adds nothing to MessageBuilder and only passes the message to its constructor.
 */
package unnamed;

public final class WrappedTaskCall extends MessageBuilder
{
	public WrappedTaskCall(final MessageInstance message) {super(message);}
}
