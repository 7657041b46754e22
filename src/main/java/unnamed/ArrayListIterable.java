/*
 * Adapts an ArrayList to Iterable by holding the given list itself, uncopied, and handing out that
 * list's own iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArrayListIterable<T> implements Iterable<T> {
    public final ArrayList<T> items;

    public ArrayListIterable(ArrayList<T> arrayList) {
        this.items = arrayList;
    }

    @Override
    public final Iterator<T> iterator() {
        return this.items.iterator();
    }
}
