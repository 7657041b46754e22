/*
 * Continuation that, when resumed, stores the result, sets the top bit of state and re-enters
 * Delays.delay with itself.
 */
package unnamed;

public final class DelayContinuation extends Continuation2 {
    public PendingResult flowCollector;
    public Object result;
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return Delays.delay(0L, null, this);
    }

    public DelayContinuation(Continuation completion) {
        super(completion);
    }
}
