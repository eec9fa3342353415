/*
 * Gives each thread its own Pool, held in a ThreadLocal through a WeakReference so the Pool can
 * still be collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ThreadLocalPool {

	public static final ThreadLocal threadPool;
	public static final ArrayList allPools;

	static {
		// builds a default item set; the instance is not kept
		ItemSet defaults = new ItemSet();
		defaults.items = new ArrayList();
		defaults.together = false;
		defaults.flags = 0;
		defaults.started = false;
		defaults.add(new ModeItem(2));
		defaults.add(new PlainItem());
		defaults.add(new ModeItem(1));
		threadPool = new ThreadLocal();
		allPools = new ArrayList();
	}

	/**
	 * Returns the thread's cached Pool, or creates Pool(0) and caches it when none was stored or
	 * the reference was cleared.
	 */
	public static Pool currentPool() {
		ThreadLocal local = threadPool;
		WeakReference ref = (WeakReference)local.get();

		if(ref != null) {
			Pool pool = (Pool)ref.get();
			if(pool != null) {
				return pool;
			}
		}

		Pool pool = new Pool(0);
		local.set(new WeakReference(pool));
		return pool;
	}
}
