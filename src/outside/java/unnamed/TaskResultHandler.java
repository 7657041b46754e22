/*
 * Serves several unrelated roles, each through the single delegate whose type depends on the
 * constructor used. It can log analytics events, submit a request to a service client, write
 * protobuf fields through a CodedWriter, or remap a failed Task into a retry or a clearer error.
 * Each method casts delegate to the type it needs, so only the methods matching the constructor
 * can be called without a ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

public final class TaskResultHandler implements AppIdListener, PairConsumer, TaskResultParser {
    /**
     * Its type is whatever the constructor received; each method casts it on use.
     */
    public final Object delegate;

    /**
     * Stores the emitter as delegate and registers a wrapper of this object as an event listener
     * on the connector.
     */
    public TaskResultHandler(MultiTypeHolder analyticsConnector, FirstListener crashlyticsOriginEmitter) {
        this.delegate = crashlyticsOriginEmitter;
        analyticsConnector.addEventListener(new EventListenerAdapter(this));
    }

    /**
     * Only a one-character id is mapped through StatusCodes.fromChar. Null, empty and longer
     * strings give UNINITIALIZED. For example, "a" maps its character, while "ab" gives
     * UNINITIALIZED.
     */
    public static TaskResultHandler fromAppInstanceId(String str) {
        StatusHolder status;

        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            final char charAt = str.charAt(0);
            status = StatusCodes.fromChar(charAt);
        } else {
            status = StatusHolder.UNINITIALIZED;
        }

        return new TaskResultHandler(status);
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        // Without an appId the event is dropped, and a warning is logged only when the service has
        // a logger.
        if (TextUtils.isEmpty(appId)) {
            MeasurementService measurementService = (MeasurementService) this.delegate;

            EventLogger logger = measurementService.logger;
            if (logger != null) {
                LogWriter logWriter = logger.logWriter;
                EventLogger.ensureInitialized(logWriter);
                logWriter.warning.log(eventName,
                        "AppId not known when logging event");
            }
            return;
        }

        ((MeasurementService) this.delegate).getScheduler().post(new EventTask(this, appId, eventName, bundle, 7));
    }

    @Override
    public void accept(Object client, Object taskSource) {
        ServiceClient holder = (ClientHolder) client;
        TaskSource taskCompletionSource = (TaskSource) taskSource;

        ((Stub) holder.getService()).submit((Request) delegate);
        // The task is completed with null right after submit is called.
        taskCompletionSource.setResult(null);
    }

    public void writeMessageField(int fieldNumber, Object obj, MessageSchema schema)
            throws zzll {
        EncodableMessage message = (EncodableMessage) obj;
        CodedWriter writer = (CodedWriter) this.delegate;
        // Tag (fieldNumber << 3) | 2 is the protobuf length-delimited wire type, e.g. field 5 gives 42. The
        // size must be written before the bytes.
        writer.writeVarint(fieldNumber << 3 | 2);
        writer.writeVarint(message.serializedSize(schema));
        schema.writeTo(message, writer.adapter);
    }

    public void writeGroupField(int fieldNumber, Object obj,
                                  MessageSchema schema)
            throws zzll {
        EncodableMessage message =
                (EncodableMessage) obj;
        CodedWriter writer =
                (CodedWriter) this.delegate;
        // Group encoding wraps the fields in a start tag (wire type 3) and an end tag (wire type
        // 4) with the same field number, and writes no length prefix.
        writer.writeTag(fieldNumber,
                3);

        schema.writeTo(message, writer.adapter);
        writer.writeTag(fieldNumber,
                4);
    }

    @Override
    public Object parse(Task task) {
        TaskHolder taskHolder = (TaskHolder) this.delegate;

        // The exception is examined only when task.i() is false and the task is not canceled;
        // otherwise the task is returned unchanged.
        if (!task.i() && !((TaskState) task).canceled) {
            final Exception exception = task.f();

            // Codes 43001, 43002, 43003 and 17 in ApiException's a.a all take the same path: they
            // schedule an AppSetIdTask and return a fresh task.
            if ((exception instanceof ApiException)
                    && ((ApiException) exception).a.a == 43001) {
                ExecutorHolder appSetIdSingleton = (ExecutorHolder) taskHolder.executorHolder;
                appSetIdSingleton.getClass();
                // The new TaskSource is handed to the AppSetIdTask on the executor, and its task
                // is returned at once without waiting.
                TaskSource taskCompletionSource = new TaskSource();
                ((ExecutorService) appSetIdSingleton.executor)
                        .execute(new AppSetIdTask(6, appSetIdSingleton, taskCompletionSource, false));
                return taskCompletionSource.task;
            } else if ((exception instanceof ApiException)
                    && ((ApiException) exception).a.a == 43002) {

                ExecutorHolder appSetIdSingleton2 = (ExecutorHolder) taskHolder.executorHolder;
                appSetIdSingleton2.getClass();
                TaskSource taskCompletionSource2 = new TaskSource();
                ((ExecutorService) appSetIdSingleton2.executor)
                        .execute(new AppSetIdTask(6, appSetIdSingleton2, taskCompletionSource2, false));
                return taskCompletionSource2.task;
            } else if ((exception instanceof ApiException)
                    && ((ApiException) exception).a.a == 43003) {
                ExecutorHolder appSetIdSingleton3 = (ExecutorHolder) taskHolder.executorHolder;
                appSetIdSingleton3.getClass();
                TaskSource taskCompletionSource3 = new TaskSource();
                ((ExecutorService) appSetIdSingleton3.executor)
                        .execute(new AppSetIdTask(6, appSetIdSingleton3, taskCompletionSource3, false));
                return taskCompletionSource3.task;
            } else if ((exception instanceof ApiException)
                    && ((ApiException) exception).a.a == 17) {

                ExecutorHolder appSetIdSingleton4 = (ExecutorHolder) taskHolder.executorHolder;
                appSetIdSingleton4.getClass();
                TaskSource taskCompletionSource4 = new TaskSource();
                ((ExecutorService) appSetIdSingleton4.executor)
                        .execute(new AppSetIdTask(6, appSetIdSingleton4, taskCompletionSource4, false));
                return taskCompletionSource4.task;
            } else if ((exception instanceof ApiException) && ((ApiException) exception).a.a == 43000) {
                return TaskFactory.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
            } else if ((exception instanceof ApiException) && ((ApiException) exception).a.a == 15) {

                return TaskFactory.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
            } else {
                // Other exceptions, including non-ApiException ones, pass through as the original
                // task.
                return task;
            }
        }

        return task;
    }

    public TaskResultHandler(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Links both ways: writer.adapter points back here, and the field writers pass writer.adapter
     * to schema.writeTo.
     */
    public TaskResultHandler(CodedWriter writer) {
        this.delegate = writer;
        writer.adapter = this;
    }
}
