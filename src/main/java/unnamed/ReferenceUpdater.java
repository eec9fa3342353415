/*
 * Performs compare-and-set on a PendingResult's listeners, value and waiters by locking the future
 * object itself. Each swap succeeds only if the field still holds the expected reference, compared
 * by identity. The take methods swap in a sentinel and hand back the previous chain. The WaitNode
 * setters write fields directly, without a lock.
 */
package unnamed;

public final class ReferenceUpdater extends KeyedRecord {

    @Override
    public final boolean swapListeners(PendingResult future, ResultListener expect, ResultListener update) {
        // Every swap and take locks the same future, so these operations on one future run one at
        // a time.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean swapValue(PendingResult future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean swapWaiters(PendingResult future, WaitNode expect, WaitNode update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final ResultListener takeListeners(PendingResult future) {
        ResultListener listeners;
        // A chain is taken once, leaving the sentinel behind. A repeated call finds the sentinel,
        // leaves it unchanged and returns it, so callers can tell the chain was already taken.
        ResultListener sentinel = ResultListener.SENTINEL;
        synchronized (future) {
            listeners = future.listeners;
            if (listeners != sentinel) {
                future.listeners = sentinel;
            }
        }
        return listeners;
    }

    @Override
    public final WaitNode takeWaiters(PendingResult future) {
        WaitNode waiters;
        WaitNode sentinel = WaitNode.SENTINEL;
        synchronized (future) {
            waiters = future.waiters;
            if (waiters != sentinel) {
                future.waiters = sentinel;
            }
        }
        return waiters;
    }

    @Override
    public final void setNext(WaitNode node, WaitNode next) {
        // These node writes take no lock. They run on nodes the caller is setting up or taking
        // apart.
        node.next = next;
    }

    @Override
    public final void setThread(WaitNode node, Thread thread) {
        node.thread = thread;
    }

    public ReferenceUpdater(int kind) {
        super(kind);
    }
}
