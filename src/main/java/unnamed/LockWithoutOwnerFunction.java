/*
 * Singleton two-argument function object for lockWithoutOwner, taking a Mutex and a Continuation.
 * f calls d on its first argument with the second, passes the suspension marker through, and
 * otherwise returns fj1.a.
 */
package unnamed;

public final class LockWithoutOwnerFunction extends kd0 implements ad0 {
	public static final LockWithoutOwnerFunction INSTANCE = new LockWithoutOwnerFunction(2, yc4.class, "lockWithoutOwner", "lockWithoutOwner(Lkotlinx/coroutines/sync/Mutex;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1);

	@Override
	public final Object f(Object obj, Object obj2) {
		Object lockWithoutOwner = ((qt0) obj).d((ws) obj2);
		return lockWithoutOwner == CoroutineIntrinsics.COROUTINE_SUSPENDED ? lockWithoutOwner : fj1.a;
	}

	public LockWithoutOwnerFunction(int i, Class cls, String str, String str2, int i2) {
		super(i, cls, str, str2, i2);
	}
}
