/*
 * Immutable pair of a Class and the KeyedValue stored for it.
 */
package unnamed;

public final class ClassKeyedEntry {
    public final Class type;

    public final KeyedValue value;

    public ClassKeyedEntry(Class type, KeyedValue value) {
        this.type = type;
        this.value = value;
    }
}
