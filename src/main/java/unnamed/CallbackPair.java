/*
 * Holds a CallbackTarget and a CallbackHandler in final fields that only the constructor sets.
 */
package unnamed;

public final class CallbackPair
{
	public final CallbackTarget first;
	
	public final CallbackHandler second;
	
	public CallbackPair(CallbackTarget first, CallbackHandler second)
	{
		this.first = first;
		this.second = second;
	}
}
