/*
 * Three-argument callback that returns UnitValue.INSTANCE after one action picked by kind: kind 0
 * passes the first argument as a Throwable to an ErrorTarget, kind 1 clears a SimpleLock's owner
 * and releases it, and any other kind releases a ReleasableHandle.
 */
package unnamed;

public final class CompletionCallback implements ThreeArgCallback {
    public final Object target;
    public final int kind;

    public CompletionCallback(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object cause, final Object result, final Object context) {
        switch (kind) {
            case 0: {
                final Throwable t = (Throwable) cause;
                ((ErrorTarget) target).onError(t);
                return UnitValue.INSTANCE;
            }
            case 1: {
                final SimpleLock lock = (SimpleLock) target;
                // Clears the owner field before release(null), so the lock no longer records an
                // owner when it is freed.
                SimpleLock.ownerUpdater.set(lock, null);
                lock.release(null);
                return UnitValue.INSTANCE;
            }
            default: {
                ((ReleasableHandle) target).release();
                return UnitValue.INSTANCE;
            }
        }
    }

    public CompletionCallback(final SimpleLock target, final LockToken token) {
        this.kind = 1;
        this.target = target;
    }
}
