/*
 * Named task that runs a TaskSpec once and puts its TaskResult on a queue, but only if the spec is
 * still listed as active there. A throw from the spec is wrapped as a result instead of escaping.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class QueuedCallableTask extends NamedTask {
    public final TaskSpec callable;
    public final TaskQueue resultSink;

    public QueuedCallableTask(String str, TaskSpec taskSpec, TaskQueue taskQueue) {
        super(str);
        this.callable = taskSpec;
        this.resultSink = taskQueue;
    }

    @Override
    public final long execute() {
        TaskResult taskResult;
        try {
            TaskSpec taskSpec = this.callable;
            try {
                taskResult = taskSpec.run();
            } catch (Throwable th) {
                // Wraps the failure as a TaskResult that carries the throwable.
                taskResult = new TaskResult(taskSpec, th, 2);
            }
            TaskQueue taskQueue = this.resultSink;
            // Specs that are no longer active have their result dropped.
            if (((CopyOnWriteArrayList) taskQueue.activeTasks).contains(taskSpec)) {
                ((LinkedBlockingDeque) taskQueue.results).put(taskResult);
            }
            return -1L;
        } catch (Throwable th2) {
            // Anything thrown while posting, such as an interrupt during the blocking put, is
            // rethrown unchanged.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows the original throwable unchanged, even if it is checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
