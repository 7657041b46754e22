/*
 * Starts upload work on the supplied executor, but only when StreamCopier reports a network
 * connection. sendBatch also needs at least one pending entry; it starts UploadTask in mode 1 and
 * returns nothing. sendPending starts mode 0 and returns the task so callers can follow it.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class BatchUploader implements UploadController, UploadInfo {
   public final Set pending;
   public final Executor executor;
   public final Context context;
   public final LazyValue queue;
   public final InfoProvider scheduler;

   public BatchUploader(Context context, String storageName, Set pending, InfoProvider scheduler, Executor executor) {
      this.queue = new LazyValue(new ContextSupplier(context, 1, storageName));
      this.pending = pending;
      this.executor = executor;
      this.scheduler = scheduler;
      this.context = context;
   }

   public final void sendBatch() {
      if (this.pending.size() > 0) {
         if (StreamCopier.hasNetwork(this.context)) {
            UploadTask task = new UploadTask(this, 1);
            Flows.call(this.executor, task);
         } else {
            Flows.ofResult(null);
         }
      } else {
         Flows.ofResult(null);
      }
   }

   public final CompletableTask sendPending() {
      if (!StreamCopier.hasNetwork(this.context)) {
         // When offline, an already completed task is returned, so callers still get a result
         // without any work being queued.
         return Flows.ofResult("");
      } else {
         UploadTask task = new UploadTask(this, 0);
         return Flows.call(this.executor, task);
      }
   }
}
