/*
 * Continuation that stores the resumed result, sets the sign bit of label, and calls
 * FlowBridge.collectSuspend again with itself so the work continues.
 */
package unnamed;

public final class SuspendableContinuation extends ContinuationBase {
    public ResultSink sink;
    public ResultOwner owner;
    public Object result;
    public int label;

    public SuspendableContinuation(ContinuationCallback continuationCallback) {
        super(continuationCallback);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= 0x80000000;
        return FlowBridge.collectSuspend(null, this);
    }
}
