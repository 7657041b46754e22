/*
 * Receives lifecycle events for one indexed read of a keyed media source: its start, each chunk
 * read with its byte count, and its end as finished, cancelled or failed. An error event also
 * reports whether the read was cancelled.
 */
package unnamed;

import java.io.IOException;

public interface ReadCallback {
   void onCancel(int index, SourceKey key, LoadDetails details, MediaInfo info);

   void onDataRead(int index, SourceKey key, LoadDetails details, MediaInfo info, int count);

   void onError(int index, SourceKey key, LoadDetails details, MediaInfo info, IOException error, boolean cancelled);

   void onFinish(int index, SourceKey key, LoadDetails details, MediaInfo info);

   void onStart(int index, SourceKey key, MediaInfo info);
}
