package unnamed;

public final class MutableListHelper {
    /**
     * Reads the list stored at offset in message. If that list is immutable, it is replaced in place
     * by a mutable copy, so later writes land in message. Capacity doubles, e.g. size 4 gives 8; an
     * empty list gives 10.
     */
    public static MutableProtoList mutableListAt(long offset, Object message) {
        MutableProtoList list = (MutableProtoList) MemoryAccessor.accessor.getObject(offset, message);
        if (!((ProtoList) list).isMutable) {
            ProtoList list2 = (ProtoList) list;
            int i = list2.size;
            MutableProtoList mutableList = list2.mutableCopyWithCapacity(i == 0 ? 10 : i * 2);
            MemoryAccessor.putObject(offset, message, mutableList);
            return mutableList;
        }
        return list;
    }
}
