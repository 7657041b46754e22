/*
 * Holds the delete button of a swiped row's hidden layer so its owner can reach it; no data is
 * bound, so every rebinding hook does nothing and never reports pending work.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binds layout_item_my_filters_below, what a swiped row uncovers: its delete button. */
public final class BelowLayoutBinding extends ViewDataBinding {
    public final TextView deleteButton;

    public BelowLayoutBinding(View root) {
        this(root, mapBindings(root, 2, null, null));
    }

    /**
     * Slot 1 of the mapped views is the delete button; zero local fields are passed because
     * nothing observable is watched.
     */
    private BelowLayoutBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.deleteButton = (TextView) bindings[1];
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
