/*
 * Adapts three callback styles into one ResumableContinuation: an HTTP response callback, a Task
 * completion listener and a plain result callback. Each outcome resumes the waiting code either
 * with a value or with a FailureResult that wraps the error.
 */
package unnamed;

import com.selnodex.utils.SelnodexResult;
import com.selnodex.utils.ResultCallback;
import com.google.android.gms.tasks.Task;

import retrofit2.HttpException;

public final class ResultContinuation implements ResponseCallback, ResultCallback, CompleteListener {
   public final ResumableContinuation continuation;

   public ResultContinuation(ResumableContinuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public void onResponse(RequestCall call, ApiResponse response) {
      // A response that is not successful does not reach onFailure; it is turned into an
      // HttpException here, so the waiting code still receives an error.
      boolean successful = response.raw.successful;
      ResumableContinuation continuation = this.continuation;
      if(successful) {
         continuation.resumeWith(response.body);
         return;
      }
      HttpException exception = new HttpException(response);
      continuation.resumeWith(new FailureResult(exception));
   }

   @Override
   public void onFailure(RequestCall call, Throwable error) {
      FailureResult failure = new FailureResult(error);
      this.continuation.resumeWith(failure);
   }

   @Override
   public void onComplete(Task task) {
      Exception exception = task.getException();
      if(exception == null) {
         // The task must be a CompletableTask, or this cast throws. A cancelled task with no
         // exception cancels the continuation instead of resuming it.
         boolean canceled = ((CompletableTask)task).canceled;
         ResumableContinuation continuation = this.continuation;
         if(canceled) {
            ContinuationUtils.cancel(continuation);
            return;
         }
         continuation.resumeWith(task.getResult());
         return;
      }
      this.continuation.resumeWith(new FailureResult(exception));
   }

   @Override
   public void onResult(Object value) {
      SelnodexResult result = (SelnodexResult)value;
      ResumableContinuation continuation = this.continuation;

      // If resuming with the result throws, the exception is logged and the continuation is
      // resumed again with that exception wrapped as a failure.
      try {
         continuation.resumeWith(result);
      } catch (Exception e) {
         ErrorLogger.logException(e, false, 1);
         continuation.resumeWith(new FailureResult(e));
      }

   }
}
