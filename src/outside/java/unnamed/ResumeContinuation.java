/*
 * Keeps a handler's state between resumptions. invokeSuspend stores the incoming result, sets the
 * sign bit of label while keeping its other bits, and calls owner.handle again with this object.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {

    public int label;
    public Object result;
    public final ResumeHandler owner;
    public ResumeSession session;
    public ResumeCallback callback;

    public ResumeContinuation(ResumeHandler owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
