/*
 * Supplies one of three view-model objects from a RootActivity on demand, with the kind fixed at
 * construction choosing which.
 */
package unnamed;

import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RootActivityViewModelSupplier extends Lambda implements Function0 {
    public final int kind;

    public final RootActivity activity;

    @Override
    public final Object invoke() {
        final RootActivity rootActivity = this.activity;
        // Kind 0 gives the default factory, 1 the view-model store, and any other value the
        // default creation extras.
        switch (this.kind) {

            case 0:
                return rootActivity.getDefaultViewModelProviderFactory();
            case 1:
                return rootActivity.getViewModelStore();
            default:
                return rootActivity.getDefaultViewModelCreationExtras();
        }
    }

    public RootActivityViewModelSupplier(final RootActivity rootActivity, final int kind) {
        // Zero is the arity passed to Lambda, matching invoke's lack of parameters.
        super(0);
        this.kind = kind;
        this.activity = rootActivity;
    }
}
