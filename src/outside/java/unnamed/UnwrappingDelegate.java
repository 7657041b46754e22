/*
 * Pairs a predicate with a delegate; an UnwrappingDelegate passed in is replaced by its inner
 * delegate, so wrappers do not nest.
 */
package unnamed;

public final class UnwrappingDelegate implements Delegate {

    public final ParamProvider predicate;
    public final Delegate delegate;

    public UnwrappingDelegate(Delegate delegate, ParamProvider predicate) {
        delegate.getClass();
        this.predicate = predicate;
        this.delegate = delegate instanceof UnwrappingDelegate ? ((UnwrappingDelegate) delegate).delegate : delegate;
    }
}
