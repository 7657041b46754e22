/*
 * Holds two listeners in final fields; the constructor takes second before first.
 */
package unnamed;

public final class ListenerPair {
    public final FirstListener first;
    public final SecondListener second;

    public ListenerPair(SecondListener second, FirstListener first) {
        this.first = first;
        this.second = second;
    }
}
