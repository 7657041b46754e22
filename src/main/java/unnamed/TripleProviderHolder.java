package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds three adapters over one source, told apart by the tags 0, 1 and 2.
 */
public final class TripleProviderHolder extends ActionDispatch {
    public final Function0<Unit> firstProvider;
    public final Function0<Unit> secondProvider;
    public final Function0<Unit> thirdProvider;

    public TripleProviderHolder(final MapType descriptor) {
        this.firstProvider = new ListAdapter2(descriptor, 0);
        this.secondProvider = new ListAdapter2(descriptor, 1);
        this.thirdProvider = new ListAdapter2(descriptor, 2);
    }
}
