/*
 * A BaseHolder subclass that only stores a ContextHolder delegate.
 */
package unnamed;

public final class DelegatingHolder extends BaseHolder {

    public final ContextHolder delegate;

    public DelegatingHolder(ContextHolder delegate) {
        this.delegate = delegate;
    }

}
