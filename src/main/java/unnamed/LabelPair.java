/*
 * Immutable pair of two strings, a key and its value.
 */
package unnamed;

public final class LabelPair {
    public final String key;
    public final String value;

    public LabelPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
