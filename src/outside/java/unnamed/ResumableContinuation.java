package unnamed;

public final class ResumableContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object result;
    public int label;

    public ResumableContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // the sign bit tells the state machine that it is being resumed
        label |= Integer.MIN_VALUE;
        return SuspendFunctions.invokeSuspending(null, null, null, this);
    }
}
