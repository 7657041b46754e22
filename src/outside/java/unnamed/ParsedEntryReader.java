/*
 * Reads the head of a shared string queue without removing it and parses it into a ParsedEntry,
 * returning null if the queue is empty or the text is malformed. The reader's lock is taken before
 * the queue's lock.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

public final class ParsedEntryReader {
    public static WeakReference instanceRef;
    public EntryQueueHolder queueHolder;

    public final ParsedEntry peekEntry() {
        ParsedEntry entry;
        Object lock = this;
        synchronized (lock) {
            EntryQueueHolder holder = this.queueHolder;
            ArrayDeque queue = (ArrayDeque) holder.queue;
            String entryStr;
            synchronized (queue) {
                entryStr = (String) ((ArrayDeque) holder.queue).peek();
            }
            // isEmpty covers both null from an empty queue and an empty string.
            boolean empty = TextUtils.isEmpty(entryStr);
            entry = null;
            if (!empty) {
                // An entry is stored as two parts joined by "!".
                String[] parts = entryStr.split("!", -1);
                if (parts.length == 2) {
                    entry = new ParsedEntry(parts[0], parts[1]);
                }
            }
        }
        return entry;
    }
}
