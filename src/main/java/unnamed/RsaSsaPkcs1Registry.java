/*
 * Static registry for RSA-SSA-PKCS1 keys in a Tink-style key system. At class load it builds the
 * private and public key type URLs, pairs key and parameter classes with serializers, and pairs
 * type URLs with parsers. It also fixes two one-to-one maps between proto enum values and API
 * values, one for output prefixes and one for hash functions. buildKeyData turns a private key
 * object into key data with hash type, modulus and public exponent, and toSignedBigInteger reads
 * bytes as a non-negative integer.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class RsaSsaPkcs1Registry {
    public static final KeyTypeEntry PUBLIC_KEY_FORMAT;
    public static final PublicKeyEntry SIGNING_KEY_ENTRY;
    public static final KeyTypeEntry PRIVATE_KEY_FORMAT;
    public static final PrivateKeyEntry PRIVATE_KEY_ENTRY;
    public static final PublicKeyEntry PUBLIC_KEY_ENTRY;
    public static final KeyManagerEntry PRIVATE_KEY_MANAGER;
    public static final BidirectionalMap PREFIX_MAPS;
    public static final BidirectionalMap HASH_MAPS;

    static {
        TypeUrl privateKeyUrl = TypeUrlFactory.create("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey");
        TypeUrl publicKeyUrl = TypeUrlFactory.create("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey");
        // Three entries bind a class to a serializer (params, private key, public key) and three
        // bind a type URL to a parser; two of the parser entries, PRIVATE_KEY_ENTRY and
        // SIGNING_KEY_ENTRY, share the private-key URL.
        PRIVATE_KEY_MANAGER = new KeyManagerEntry(RsaParamsProto.class, ParamsParser.SERIALIZE_PARAMS);
        PRIVATE_KEY_ENTRY = new PrivateKeyEntry(privateKeyUrl, KeyParamsParser.PARSE_PARAMS);
        PRIVATE_KEY_FORMAT = new KeyTypeEntry(RsaPrivateKeyProto.class, KeySerializer.SERIALIZE_PRIVATE_KEY);
        PUBLIC_KEY_ENTRY = new PublicKeyEntry(publicKeyUrl, ParamsParser.PARSE_PUBLIC_KEY);
        PUBLIC_KEY_FORMAT = new KeyTypeEntry(RsaPublicKeyProto.class, KeyParamsParser.SERIALIZE_PUBLIC_KEY);
        SIGNING_KEY_ENTRY = new PublicKeyEntry(privateKeyUrl, KeySerializer.PARSE_PRIVATE_KEY);
        // Each pair goes into both maps so lookups work in both directions, and the pairs are
        // one-to-one, which keeps the inverse exact; only RAW, TINK, CRUNCHY and LEGACY are
        // covered.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        OutputPrefixType outputPrefixType = OutputPrefixType.RAW;
        PrefixVariant prefixVariant = PrefixVariant.RAW;
        hashMap.put(outputPrefixType, prefixVariant);
        hashMap2.put(prefixVariant, outputPrefixType);
        OutputPrefixType outputPrefixType2 = OutputPrefixType.TINK;
        PrefixVariant prefixVariant2 = PrefixVariant.TINK;
        hashMap.put(outputPrefixType2, prefixVariant2);
        hashMap2.put(prefixVariant2, outputPrefixType2);
        OutputPrefixType outputPrefixType3 = OutputPrefixType.CRUNCHY;
        PrefixVariant prefixVariant3 = PrefixVariant.CRUNCHY;
        hashMap.put(outputPrefixType3, prefixVariant3);
        hashMap2.put(prefixVariant3, outputPrefixType3);
        OutputPrefixType outputPrefixType4 = OutputPrefixType.LEGACY;
        PrefixVariant prefixVariant4 = PrefixVariant.LEGACY;
        hashMap.put(outputPrefixType4, prefixVariant4);
        hashMap2.put(prefixVariant4, outputPrefixType4);
        // Wrapped as unmodifiable so the shared static maps cannot change after class load.
        PREFIX_MAPS = new BidirectionalMap(Collections.unmodifiableMap(hashMap), Collections.unmodifiableMap(hashMap2));
        // Only SHA256, SHA384 and SHA512 are mapped; any other hash value has no entry in either
        // direction.
        HashMap hashMap3 = new HashMap();
        HashMap hashMap4 = new HashMap();
        HashType hashType = HashType.SHA256;
        HashAlgorithm hashAlgorithm = HashAlgorithm.SHA256;
        hashMap3.put(hashType, hashAlgorithm);
        hashMap4.put(hashAlgorithm, hashType);
        HashType hashType2 = HashType.SHA384;
        HashAlgorithm hashAlgorithm2 = HashAlgorithm.SHA384;
        hashMap3.put(hashType2, hashAlgorithm2);
        hashMap4.put(hashAlgorithm2, hashType2);
        HashType hashType3 = HashType.SHA512;
        HashAlgorithm hashAlgorithm3 = HashAlgorithm.SHA512;
        hashMap3.put(hashType3, hashAlgorithm3);
        hashMap4.put(hashAlgorithm3, hashType3);
        HASH_MAPS = new BidirectionalMap(Collections.unmodifiableMap(hashMap3), Collections.unmodifiableMap(hashMap4));
    }

    /**
     * Copies only the hash type, modulus and public exponent out of the private key, and is
     * declared to throw GeneralSecurityException.
     */
    public static KeyData buildKeyData(RsaPrivateKeyProto rsaPrivateKeyProto) throws GeneralSecurityException {
        MessageBuilder keyDataBuilder = KeyData.newBuilder();
        RsaParamsProto rsaParamsProto = rsaPrivateKeyProto.params;
        MessageBuilder paramsBuilder = KeyProto.newBuilder();
        // The stored hash is a HashAlgorithm, so the inverse map turns it back into the proto
        // HashType; only the three mapped hashes have an entry.
        HashType hashType = (HashType) HASH_MAPS.lookupInverse(rsaParamsProto.hashType);
        // copyOnWrite() comes before every direct write to a builder's instance here; keep that
        // pairing when setting more fields.
        paramsBuilder.copyOnWrite();
        ((KeyProto) paramsBuilder.instance).setHashType(hashType);
        KeyProto keyProto = (KeyProto) paramsBuilder.build();
        keyDataBuilder.copyOnWrite();
        ((KeyData) keyDataBuilder.instance).setParams(keyProto);
        // Bytes.toByteArray gives the modulus bytes, which are copied whole (offset 0, full
        // length) into a chunk, as the exponent is below.
        byte[] modulusBytes = Bytes.toByteArray(rsaPrivateKeyProto.modulus);
        ByteChunk modulusChunk = ByteChunks.copyFrom(modulusBytes, 0, modulusBytes.length);
        keyDataBuilder.copyOnWrite();
        ((KeyData) keyDataBuilder.instance).setModulus(modulusChunk);
        byte[] exponentBytes = Bytes.toByteArray(rsaPrivateKeyProto.params.publicExponent);
        ByteChunk exponentChunk = ByteChunks.copyFrom(exponentBytes, 0, exponentBytes.length);
        keyDataBuilder.copyOnWrite();
        ((KeyData) keyDataBuilder.instance).setPublicExponent(exponentChunk);
        return (KeyData) keyDataBuilder.build();
    }

    public static BigIntegerValue toSignedBigInteger(ByteChunks byteChunks) {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so the result is never
        // negative: the byte 0xFF gives 255, not -1, and an empty array gives 0.
        return new BigIntegerValue(9, new BigInteger(1, byteChunks.toByteArray()));
    }
}
