/*
 * Exposes only the first length bytes of a wrapped array. The constructor range-checks length
 * against the array before storing it; byteAt bounds-checks every read, while unsafeByteAt does
 * not.
 */
package unnamed;

public final class BoundedByteString extends ByteStringBase {

    public final int length;

    public BoundedByteString(byte[] data, int length) {
        super(data);
        ByteStringBase.checkRange(0, length, data.length);
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        int size = this.length;
        // An OR of two ints is negative if either one is, so this passes only for 0 <= index <
        // size. With size 4, index 4 gives 4 - 5 = -1 and falls through to the "Index > length: 4,
        // 4" error.
        if (((size - (index + 1)) | index) >= 0) {
            return this.bytes[index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("Index < 0: ").append(index).toString());
        }
        StringBuilder sb = new StringBuilder("Index > length: ");
        sb.append(index);
        sb.append(", ");
        throw new ArrayIndexOutOfBoundsException(sb.append(size).toString());
    }

    @Override
    public final byte unsafeByteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
