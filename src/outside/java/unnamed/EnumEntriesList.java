/*
 * A read-only, random-access list over an enum array that answers membership and position by
 * ordinal instead of scanning. Serialization goes only through a proxy: writeReplace substitutes
 * EnumEntriesProxy, and readObject rejects direct deserialization.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntriesList extends AbstractListBase implements EnumEntries, RandomAccess, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super(0);
        // Calling getClass on the array throws NullPointerException for a null array at
        // construction rather than on first use.
        entries.getClass();
        this.entries = entries;
    }

    private final void readObject(ObjectInputStream input) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        Enum[] entries = this.entries;
        EnumEntriesProxy proxy = new EnumEntriesProxy(entries);
        return proxy;
    }

    @Override
    public final boolean contains(Object element) {
        // Only the slot at the element's ordinal is checked, and it must hold the identical
        // object. This relies on entries sitting at their ordinal positions; a constant from
        // another enum with the same ordinal fails the identity test.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum value = (Enum) element;
        Enum[] entries = this.entries;
        int ordinal = value.ordinal();
        Enum entry = (Enum) ArrayUtils.getOrNull(ordinal, entries);
        return entry == value;
    }

    @Override
    public final int size() {
        return this.entries.length;
    }

    @Override
    public final Object get(int index) {
        Enum[] entries = this.entries;
        int size = entries.length;
        // For index 5 on a 3-entry list the message carries both the index and the size.
        if (index < 0 || index >= size) {
            ExceptionHelper.throwIndexOutOfBounds(StringHelper.concat("index: ", index, size, ", size: "));
            return null;
        }
        Enum result = entries[index];
        return result;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) element;
        int ordinal = value.ordinal();
        Enum[] entries = this.entries;
        Enum entry = (Enum) ArrayUtils.getOrNull(ordinal, entries);
        if (entry == value) {
            return ordinal;
        }
        return -1;
    }

    /**
     * The identity check allows a match at only one position, the ordinal, so this returns the
     * same result as indexOf.
     */
    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum value = (Enum) element;
        int ordinal = value.ordinal();
        Enum[] entries = this.entries;
        Enum entry = (Enum) ArrayUtils.getOrNull(ordinal, entries);
        if (entry == value) {
            return ordinal;
        }
        return -1;
    }
}
