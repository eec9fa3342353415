package unnamed;

import java.security.GeneralSecurityException;

/**
 * Callers of derive must handle GeneralSecurityException from any implementation.
 */
public interface CryptoPrimitive {
  /**
   * Derives an object from the given key.
   *
   * @param keyProto the key to derive from
   */
  Object derive(KeyProto keyProto) throws GeneralSecurityException;
}
