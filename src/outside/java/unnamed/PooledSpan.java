/*
 * Holds a length and two spans and is reused from a shared pool; obtain allocates a new one only
 * when acquire returns null.
 */
package unnamed;

public final class PooledSpan {
    public static final ObjectPool pool = new ObjectPool(20, 11);

    public int length;
    public Span first;
    public Span second;

    public static PooledSpan obtain() {
        PooledSpan pooledSpan = (PooledSpan) pool.acquire();
        return pooledSpan != null ? pooledSpan : new PooledSpan();
    }
}
