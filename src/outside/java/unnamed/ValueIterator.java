/*
 * Iterates every value of a chunked array by walking its chunks in order, keeping a cursor into
 * the current chunk. The count of remaining values, taken from the array's size, decides hasNext,
 * not the chunk cursor.
 */
package unnamed;

import java.util.Iterator;

public final class ValueIterator implements Iterator {
    public final ChunkIterator source;
    public ChunkCursor current;
    public int remaining;

    public ValueIterator(ChunkedArray array) {
        this.source = new ChunkIterator(array);
        Chunk firstChunk = source.next();
        this.current = new ChunkCursor(firstChunk);
        this.remaining = array.size;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0;
    }

    @Override
    public final Object next() {
        // The cursor is replaced only when it is exhausted. For a size of 3 stored in chunks of 2,
        // the third call moves to the second chunk and leaves remaining at 0.
        if (!this.current.hasNext()) {
            Chunk nextChunk = this.source.next();
            this.current = new ChunkCursor(nextChunk);
        }
        this.remaining = this.remaining + (-1);
        return this.current.nextValue();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
