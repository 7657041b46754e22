package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public boolean flag;
    public Object result;
    public int label;
    public final CrossPromoRepository repository;

    public SuspendContinuation(CrossPromoRepository crossPromoRepository, Continuation2 continuation2) {
        super(continuation2);
        this.repository = crossPromoRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, the Kotlin continuation convention, so
        // loadMarketingConfig continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadMarketingConfig(false, this);
    }
}
