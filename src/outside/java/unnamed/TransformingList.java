/*
 * Presents a list view that applies the transform to each source element on access and caches
 * nothing. Size, emptiness, removal and iteration all go straight to the source list. Changes made
 * to the source show up here immediately.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformingList extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
    public final List source;
    public final ElementTransform transform;

    public TransformingList(List source, ElementTransform transform) {
        // A null source throws NullPointerException at construction.
        source.getClass();
        this.source = source;
        this.transform = transform;
    }

    @Override // java.util.List
    public final Object get(int index) {
        // The transform runs on every call; repeated gets apply it again.
        return this.transform.apply(this.source.get(index));
    }

    @Override // java.util.AbstractCollection
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override // java.util.AbstractList
    public final Iterator iterator() {
        return listIterator();
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int index) {
        // Iteration wraps the source's list iterator starting at index, so it walks the same
        // positions as the source.
        return new TransformingIterator(this, this.source.listIterator(index), 0);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int index) {
        // Removes the element from the source and returns its transformed value.
        return this.transform.apply(this.source.remove(index));
    }

    @Override // java.util.AbstractList
    public final void removeRange(int fromIndex, int toIndex) {
        // Clearing the subList view removes fromIndex inclusive to toIndex exclusive from the
        // source. For example, 1 to 3 drops two elements.
        this.source.subList(fromIndex, toIndex).clear();
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.source.size();
    }
}
