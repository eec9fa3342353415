package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomBytes {
	public static final ThreadLocalSupplier SECURE_RANDOM = new ThreadLocalSupplier(6);

	public static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		((SecureRandom) SECURE_RANDOM.get()).nextBytes(bytes);
		return bytes;
	}
}
