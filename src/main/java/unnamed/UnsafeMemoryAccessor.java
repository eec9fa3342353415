/*
 * Reads and writes primitive values at offsets inside objects, or at a raw address, through
 * sun.misc.Unsafe and UnsafeHelper. Byte and boolean writes and boolean reads go through
 * UnsafeHelper variants chosen by its bigEndian flag, while float and double travel as their int
 * and long bit patterns through the inherited unsafe field.
 */
package unnamed;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final void putByte(Object object, long offset, byte b) {

        // The bigEndian flag is read on every call and picks which helper writes the byte.
        if (UnsafeHelper.bigEndian) {
            UnsafeHelper.putByteBigEndian(object, offset, b);
        } else {
            UnsafeHelper.putByteLittleEndian(object, offset, b);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object object) {
        return UnsafeHelper.bigEndian ? UnsafeHelper.getBooleanBigEndian(offset, object) : UnsafeHelper.getBooleanLittleEndian(offset, object);
    }

    /**
     * A boolean is stored as one byte, 1 for true and 0 for false, with the same byte-order choice
     * as putByte.
     */
    @Override
    public final void putBoolean(Object object, long offset, boolean b) {
        if (UnsafeHelper.bigEndian) {
            UnsafeHelper.putByteBigEndian(object, offset, (byte) (b ? 1 : 0));
        } else {
            UnsafeHelper.putByteLittleEndian(object, offset, (byte) (b ? 1 : 0));
        }
    }

    @Override
    public final float getFloat(long offset, Object object) {
        // The four bytes are reinterpreted as float bits, not converted.
        return Float.intBitsToFloat(unsafe.getInt(object, offset));
    }

    @Override
    public final void putFloat(Object object, long offset, float value) {

        // floatToIntBits collapses every NaN to one canonical pattern, so other values read back
        // with identical bits but NaN payloads are not kept.
        final int serialized = Float.floatToIntBits(value);
        unsafe.putInt(object, offset, serialized);
    }

    @Override
    public final double getDouble(long offset, Object object) {
        return Double.longBitsToDouble(unsafe.getLong(object, offset));
    }

    @Override
    public final void putDouble(Object object, long offset, double value) {

        // As with floats, the double is stored as its raw long bits, with NaNs canonicalized by
        // doubleToLongBits.
        final long serialized = Double.doubleToLongBits(value);
        unsafe.putLong(object, offset, serialized);
    }

    @Override
    public final byte getByte(long offset) {
        // Takes no object: the offset is used as an absolute native address and read through
        // libcore's Memory.peekByte.
        return Memory.peekByte(offset);
    }
}
