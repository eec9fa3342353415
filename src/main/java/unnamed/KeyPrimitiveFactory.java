/*
 * Builds a primitive from key bytes: they are wrapped with the typeUrl, variant and RAW output
 * prefix, parsed into a ParsedKey through the parser registry, then turned into a primitiveClass
 * instance by the current factory registry. Failures surface as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class KeyPrimitiveFactory {
	public final String typeUrl;
	public final Class primitiveClass;
	public final int variant;

	public KeyPrimitiveFactory(int variant, Class primitiveClass, String typeUrl) {
		this.typeUrl = typeUrl;
		this.primitiveClass = primitiveClass;
		this.variant = variant;
	}

	public final Object getPrimitive(ByteChunks byteString) throws GeneralSecurityException {
		SampleWriter sampleWriter = SampleWriter.create(typeUrl, byteString, variant, KeyOutputPrefix.RAW, null);
		ParsedKey key;
		key = KeyParserRegistry.INSTANCE.parseKey(sampleWriter);
		return ((PrimitiveFactoryRegistry) RegistryHolder.INSTANCE.current.get()).getPrimitive(key, primitiveClass);
	}
}
