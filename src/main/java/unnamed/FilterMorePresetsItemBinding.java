/*
 * Data binding for one preset list item. The constructor maps the inflated view tree, keeps the
 * root ConstraintLayout and sets the dirty flags, so the first executeBindings pass attaches a
 * ClickHandler to the root. A click ends in onItemClick, which runs whatever converter is set at
 * that moment, so the callback can be swapped without a rebind. dirtyFlags is the only shared
 * state, and it is read and written under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.selvimex.ton.video.photo.filters.applyfilter.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterMorePresetsItemBinding extends ViewDataBinding implements BindingCallbacks {
    /**
     * Maps the three child view ids to their slots in the array that mapBindings returns; the root
     * sits in slot 0 and has no entry here.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Bit 2 means the click listener still has to be attached; the field holds -1 until the
     * constructor sets 2, and 0 once executeBindings has run.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ClickHandler clickHandler;
    /** What a click on the item does. */
    public Function0<Unit> converter;

    public FilterMorePresetsItemBinding(View view) {
        super(null, view, 0);
        SparseIntArray sparseIntArray = VIEW_IDS;
        // Four slots: the root plus the three mapped children.
        Object[] views = mapBindings(view, 4, null, sparseIntArray);
        AppCompatImageView appCompatImageView = (AppCompatImageView) views[1];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) views[3];
        AppCompatTextView appCompatTextView = (AppCompatTextView) views[2];
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        // The binding passes itself to the handler as its callbacks.
        this.clickHandler = new ClickHandler(1, 5, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Asks the framework to schedule executeBindings, which attaches the listener because bit
        // 2 is set.
        requestRebind();
    }

    @Override
    public final void onItemClick(int i) {
        Function0<Unit> converterWrapper = this.converter;
        // With no converter set, a click does nothing.
        if (converterWrapper != null) {
            converterWrapper.invoke();
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 again makes the next pass reattach the click listener.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        boolean clickHandlerChanged;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so an invalidateAll that arrives
            // afterwards schedules a new pass instead of being lost.
            clickHandlerChanged = (this.dirtyFlags & 2) != 0;
            this.dirtyFlags = 0L;
        }
        if (clickHandlerChanged) {
            this.rootLayout.setOnClickListener(this.clickHandler);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.item_filter_more_presets_lp_iv, 1);
        sparseIntArray.put(R.id.item_filter_more_presets_tv, 2);
        sparseIntArray.put(R.id.item_filter_more_presets_lr_iv, 3);
    }
}
