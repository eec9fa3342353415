/*
 * Looks up a constructor keyed by a primitive's runtime class and the requested class, then builds
 * the result from the primitive. Both maps are copied from the TaskCallback at construction, so
 * later changes to its maps are not seen here.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveConstructorRegistry {
    public final HashMap constructors;
    public final HashMap keyCreators;

    public PrimitiveConstructorRegistry(TaskCallback taskCallback) {
        this.constructors = new HashMap((HashMap) taskCallback.constructors);
        this.keyCreators = new HashMap((HashMap) taskCallback.keyCreators);
    }

    public final Object getPrimitive(Primitive primitive, Class cls) throws GeneralSecurityException {
        Class<?> cls2 = primitive.getClass();
        PrimitiveKey primitiveKey = new PrimitiveKey(cls2, cls);
        HashMap hashMap = this.constructors;
        if (hashMap.containsKey(primitiveKey)) {
            return ((ConstructorEntry) hashMap.get(primitiveKey)).creator.create(primitive);
        }
        // A pair with no registered constructor throws GeneralSecurityException naming the key.
        String keyName = primitiveKey.toString();
        throw new GeneralSecurityException(ListUtil.concat(new StringBuilder(keyName.length() + 102), "No PrimitiveConstructor for ", keyName, " available, see https://developers.google.com/tink/faq/registration_errors"));
    }
}
