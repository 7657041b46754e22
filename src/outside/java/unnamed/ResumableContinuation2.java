/*
 * Continuation that re-enters its SuspendBody with itself when resumed.
 */
package unnamed;

public final class ResumableContinuation2 extends Continuation2 {
    public int label;
    public Object result;
    public boolean started;
    public CloseableFileReader completion;
    public SuspendBody savedBody;
    public final SuspendBody task;

    public ResumableContinuation2(final SuspendBody task, final Continuation2 completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so label becomes negative, then invokes the task again with a null
        // first argument and this continuation.
        this.label |= Integer.MIN_VALUE;
        return task.invoke(null, this);
    }
}
