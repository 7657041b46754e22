/*
 * Serves three uses, chosen by the constructor and recorded in kind. Kind 0 gathers key/value
 * pairs into a flat array for PackedImmutableMap, kind 1 holds a descriptor path with one index
 * per level, and kind 2 holds an HTTP status line. The untyped fields data, extra and count change
 * meaning with kind, and each method casts them to the shape its kind set up.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class FlexibleRecord {
    public final int kind;
    public Object extra;
    public Serializable data;
    public int count;

    public FlexibleRecord(HttpProtocol protocol, int code, String message) {
        this.kind = 2;
        this.data = protocol;
        this.count = code;
        this.extra = message;
    }

    public FlexibleRecord() {
        // count -1 means no level yet, so toPathString visits no slot and returns "$"; a -1 in
        // extra marks a level that has no index.
        this.kind = 1;
        this.data = new Object[8];
        int[] iArr = new int[8];
        Arrays.fill(iArr, -1);
        this.extra = iArr;
        this.count = -1;
    }

    public FlexibleRecord(int hashSize) {
        this.kind = 0;
        // Pairs are stored flat, with the key at 2n and the value at 2n+1, hence two slots per
        // expected pair.
        Object[] objArr = new Object[hashSize * 2];
        this.data = objArr;
        this.count = 0;
    }

    public PackedImmutableMap build(boolean throwOnDuplicate) {
        // A duplicate recorded in extra is thrown before create and checked again after it, since
        // create receives this record; with false, neither check runs.
        if (throwOnDuplicate) {
            DuplicateEntry duplicate = (DuplicateEntry) this.extra;
            if (duplicate != null) {
                throw duplicate.exception();
            }
        }
        PackedImmutableMap map = PackedImmutableMap.create(this.count, (Object[]) this.data, this);
        if (throwOnDuplicate) {
            DuplicateEntry duplicate2 = (DuplicateEntry) this.extra;
            if (duplicate2 != null) {
                throw duplicate2.exception();
            }
        }
        return map;
    }

    public void addAll(Iterable iterable) {
        if (iterable instanceof Collection) {
            // For a Collection the array grows once, up front; for example, 3 stored pairs plus 5
            // new ones need 16 slots.
            int size = ((Collection) iterable).size() + this.count;
            int iLength = ((Object[]) this.data).length;
            if (size * 2 > iLength) {
                this.data = Arrays.copyOf((Object[]) this.data, CapacityMath.expandedCapacity(iLength, size * 2));
            }
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            addEntry(entry.getKey(), entry.getValue());
        }
    }

    public void addEntry(Object key, Object value) {
        int iLength = ((Object[]) this.data).length;
        int i = this.count;
        int i2 = (i + 1) * 2;
        // With count 2 in a 4-slot array, the next pair needs 6 slots, so the array grows before
        // anything is written.
        if (i2 > iLength) {
            this.data = Arrays.copyOf((Object[]) this.data, CapacityMath.expandedCapacity(iLength, i2));
        }
        // The null check follows the growth step, so a rejected pair leaves count unchanged.
        EntryChecks.checkEntryNotNull(key, value);
        Object[] objArr = (Object[]) this.data;
        int i3 = this.count;
        int i4 = i3 * 2;
        objArr[i4] = key;
        objArr[i4 + 1] = value;
        this.count = i3 + 1;
    }

    public String toPathString() {
        StringBuilder sb = new StringBuilder("$");
        int i = this.count + 1;
        for (int i2 = 0; i2 < i; i2++) {
            Object obj = ((Object[]) this.data)[i2];
            if (obj instanceof ElementDescriptor) {
                ElementDescriptor descriptor = (ElementDescriptor) obj;
                // List levels print [index] once an index is set; other descriptors print .name
                // unless the index is negative; other objects print ['obj'], and TOMBSTONE prints
                // nothing. For example, a class level at index 1 named "items" followed by a list
                // level at index 2 gives "$.items[2]".
                if (Equality.areEqual(descriptor.getKind(), StructureKinds.LIST)) {
                    if (((int[]) this.extra)[i2] != -1) {
                        sb.append("[");
                        sb.append(((int[]) this.extra)[i2]);
                        sb.append("]");
                    }
                } else {
                    int index = ((int[]) this.extra)[i2];
                    if (index >= 0) {
                        sb.append(".");
                        sb.append(descriptor.getElementName(index));
                    }
                }
            } else if (obj != PathMarkers.TOMBSTONE) {
                sb.append("['");
                sb.append(obj);
                sb.append("']");
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return toPathString();
            case 2:
                StringBuilder sb = new StringBuilder();
                // Any protocol other than HTTP_1_0 prints as HTTP/1.1; HTTP_1_0, 404 and "Not
                // Found" give "HTTP/1.0 404 Not Found".
                if (this.data == HttpProtocol.HTTP_1_0) {
                    sb.append("HTTP/1.0");
                } else {
                    sb.append("HTTP/1.1");
                }
                sb.append(' ').append(this.count).append(' ').append((String) this.extra);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
