/*
 * Function object bound to a WeakTracker receiver. Given a NodeTable and a numeric id, it tells
 * whether that slot is filled and its entry is tracked, stores the answer in the tracker's tracked
 * field and returns it boxed.
 */
package unnamed;

public final class TrackedPredicate extends ReceiverFunction implements TwoArgFunction
{
	@Override
	public final Object invoke(final Object table, final Object id) {
		final NodeTable nodeTable = (NodeTable)table;
		final int nodeId = ((Number)id).intValue();
		// getClass serves as a null check that throws NullPointerException.
		nodeTable.getClass();
		final WeakTracker weakTracker = (WeakTracker)this.receiver;
		weakTracker.getClass();
		// The short-circuit keeps entryAt from running on an empty slot.
		final boolean result = !nodeTable.isEmptyAt(nodeId) && nodeTable.entryAt(nodeId).isTracked();
		weakTracker.tracked = result;
		return result;
	}

	public TrackedPredicate(final int arity, final Object receiver, final Class ownerClass, final String name, final String signature, final int controlFlags, final int flags)
	{super(arity, receiver, ownerClass, name, signature, controlFlags, flags);}
}
