/*
 * Data binding for a layout whose only registered view id is root_nav_container; it binds no
 * values and only tracks whether a rebind is pending, using a dirty-flag word guarded by the
 * instance lock. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * onFieldChange sets it when the observed model in slot 0 reports field 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import io.selvimex.ton.video.photo.filters.root.R;

public final class RootNavContainerBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the binding's view array; root_nav_container is registered
     * under 1.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.root_nav_container, 1);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0l) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        ObservableModel observerVideoModel;
        switch (localFieldId) {
            case 0:
                // A different field id falls through to default, as does any other slot, so false
                // is returned and nothing is marked dirty.
                if (fieldId == 0) {
                    observerVideoModel = (ObservableModel) obj;
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
            default:
                return false;
        }
    }

    public RootNavContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
