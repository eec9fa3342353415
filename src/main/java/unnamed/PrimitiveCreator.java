/*
 * Builds an object of the requested class from a SizeHolder, and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveCreator {
    Object create(SizeHolder value, Class class_) throws GeneralSecurityException;
}
