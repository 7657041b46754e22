package unnamed;

/**
 * Pairs a class with a KeyedValue; both references are final and set once.
 */
public final class ClassKeyedEntry {
    public final Class type;

    public final KeyedValue value;

    public ClassKeyedEntry(Class cls, KeyedValue keyedValue) {
        this.type = cls;
        this.value = keyedValue;
    }
}
