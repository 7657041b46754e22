/*
 * Reads and writes single bytes and booleans through UnsafeHelper, choosing its little- or
 * big-endian helper from UnsafeHelper.littleEndian. Floats and doubles are mapped onto getInt,
 * getLong, putInt and putLong through their raw bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class MemoryAccessorUnsafe extends BaseMemoryAccessor {
    public MemoryAccessorUnsafe(final Unsafe unsafe) {
        super(unsafe);
    }

    /**
     * Getters take (offset, target) while setters take (target, offset), so argument order differs
     * between the two directions.
     */
    @Override
    public final boolean getBoolean(final long offset, final Object target) {
        // A boolean reads as true for any nonzero byte, so a stored 2 reads as true.
        if (UnsafeHelper.littleEndian) {
            return UnsafeHelper.getLittleEndianByte(offset, target) != 0;
        } else {
            return UnsafeHelper.getBigEndianByte(offset, target) != 0;
        }
    }

    @Override
    public final byte getByte(final long offset, final Object target) {
        if (UnsafeHelper.littleEndian) {
            return UnsafeHelper.getLittleEndianByte(offset, target);
        } else {
            return UnsafeHelper.getBigEndianByte(offset, target);
        }
    }

    @Override
    public final double getDouble(final long offset, final Object target) {
        // Reinterprets the 64 raw bits without numeric conversion, so the bits written for 1.0
        // read back as 1.0.
        return Double.longBitsToDouble(getLong(offset, target));
    }

    @Override
    public final float getFloat(final long offset, final Object target) {
        return Float.intBitsToFloat(getInt(offset, target));
    }

    @Override
    public final void putBoolean(final Object target, final long offset, final boolean value) {
        if (UnsafeHelper.littleEndian) {
            // Writes true as 1 and false as 0, which the boolean getter reads back unchanged.
            UnsafeHelper.putLittleEndianByte(target, offset, (byte) (value ? 1 : 0));
        } else {
            UnsafeHelper.putBigEndianByte(target, offset, (byte) (value ? 1 : 0));
        }
    }

    @Override
    public final void putByte(final Object target, final long offset, final byte value) {
        if (UnsafeHelper.littleEndian) {
            UnsafeHelper.putLittleEndianByte(target, offset, value);
        } else {
            UnsafeHelper.putBigEndianByte(target, offset, value);
        }
    }

    @Override
    public final void putDouble(final Object target, final long offset, final double value) {
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(final Object target, final long offset, final float value) {
        // Float.floatToIntBits collapses every NaN to one canonical bit pattern before the write.
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final boolean isSupported() {
        return false;
    }
}
