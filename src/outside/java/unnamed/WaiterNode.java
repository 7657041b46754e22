package unnamed;

/**
 * Node in a waiter chain. EMPTY is a shared node with no thread recorded.
 */
public final class WaiterNode {
    public static final WaiterNode EMPTY;

    static {
        EMPTY = new WaiterNode(0);
    }

    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        // Records the constructing thread through the helper.
        WaiterHelper.helper.putThread(this, Thread.currentThread());
    }

    // Creates a node without recording the current thread.
    public WaiterNode(int unused) {
    }
}
