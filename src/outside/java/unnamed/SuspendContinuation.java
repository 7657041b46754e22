/*
 * Continuation for loadMarketingConfig that stores the resumed result and calls back into the
 * repository with itself.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public boolean flag;
    public Object result;
    public int label;
    public final CrossPromoRepository repository;

    public SuspendContinuation(CrossPromoRepository repository, Continuation2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadMarketingConfig(false, this);
    }
}
