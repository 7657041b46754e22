/*
 * Byte string backed directly by a byte array, with offset 0 and size equal to the array length.
 * equals walks a chain of shortcuts before comparing bytes: identity, type and size, emptiness,
 * delegation to other ByteSequence kinds, and cached hashes.
 */
package unnamed;

public class ArrayByteString extends ByteStringBase {
    private static final long serialVersionUID = 1;
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        hash = 0;
        // getClass() on the array throws NullPointerException for null input before anything is
        // stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // A size mismatch can never be equal, so it is rejected before any byte is read.
        if (!(obj instanceof ByteSequence) || size() != ((ByteSequence) obj).size()) {
            return false;
        }
        // Two empty sequences are equal whatever their concrete class.
        if (size() == 0) {
            return true;
        }
        // Other ByteSequence kinds decide equality through their own equals.
        if (!(obj instanceof ArrayByteString)) {
            return obj.equals(this);
        }
        ArrayByteString other = (ArrayByteString) obj;
        int hash = this.hash;
        int otherHash = other.hash;
        // A zero hash means it has not been computed yet
        if (hash != 0 && otherHash != 0) {
            // Differing cached hashes prove the strings differ without a scan. Equal hashes still
            // need the byte-by-byte check.
            if (hash != otherHash) {
                return false;
            }
        }
        int size = size();
        if (size > other.size()) {
            throw new IllegalArgumentException("Length too large: " + size + size());
        } else if (size > other.size()) {
            throw new IllegalArgumentException(StringHelper.builderOf(size, "Ran off end of other: 0, ", ", ").append(other.size()).toString());
        } else {
            byte[] otherBytes = other.bytes;
            int end = getOffset() + size;
            int index = getOffset();
            int otherIndex = other.getOffset();
            // Bytes are compared from each side's offset. With offset 0 and size 3, indices 0, 1
            // and 2 are checked, and the first mismatch returns false.
            while (index < end) {
                if (this.bytes[index] != otherBytes[otherIndex]) {
                    return false;
                }
                index++;
                otherIndex++;
            }
            return true;
        }
    }

    @Override
    public void copyTo(int i, byte[] bArr) {
        // Copies the first i bytes into the start of bArr. If i exceeds either array's length,
        // IndexOutOfBoundsException is thrown.
        System.arraycopy(this.bytes, 0, bArr, 0, i);
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    /**
     * equals reads from getOffset(), so an override moves where the comparison starts.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
