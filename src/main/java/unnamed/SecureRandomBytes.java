/*
 * Returns a fresh array of the requested length filled from a per-thread SecureRandom, so threads
 * never share one generator.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomBytes {
	public static final ThreadLocal<SecureRandom> SECURE_RANDOM = ThreadLocal.withInitial(SecureRandom::new);

	public static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		SECURE_RANDOM.get().nextBytes(bytes);
		return bytes;
	}
}
