/*
 * Wires the discard-changes dialog's two buttons to a NavigationCallbacks handler through the
 * binding's dirty-flag cycle: setHandler marks bit 1 and asks for a rebind, and executeBindings
 * later reads and clears the flags and sets both click listeners. The constructor calls
 * invalidateAll, so the listeners are set on the first pass even before a handler is given.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import io.selvimex.ton.video.photo.filters.R;
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel.NavigationCallbacks;

/**
 * Binds dialog_discard_changes: the cancel button to handler's backAction and the confirm button
 * to its confirmAction. Bit 1 of mDirtyFlags is handler.
 */
public final class DialogDiscardChangesBinding extends ViewDataBinding {
    public final Button cancel;
    public final Button confirm;
    private NavigationCallbacks handler;
    public long mDirtyFlags;

    public static DialogDiscardChangesBinding inflate(LayoutInflater inflater) {
        return new DialogDiscardChangesBinding(inflater.inflate(R.layout.dialog_discard_changes, null, false));
    }

    private DialogDiscardChangesBinding(View root) {
        this(root, mapBindings(root, 3, null, null));
    }

    /**
     * No local fields are passed: the handler is a plain variable, so onFieldChange has nothing to
     * watch.
     */
    private DialogDiscardChangesBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.cancel = (Button) bindings[1];
        this.confirm = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public NavigationCallbacks getHandler() {
        return handler;
    }

    public void setHandler(NavigationCallbacks handler) {
        this.handler = handler;
        // The lock makes this mark atomic with executeBindings' read-and-clear, so a handler set
        // during a pass is not lost.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            final NavigationCallbacks callbacks = handler;
            // A null handler clears both listeners; otherwise each click asks the handler for its
            // action when the click happens, not when the listener is bound.
            cancel.setOnClickListener(callbacks != null ? v -> callbacks.getBackAction().invoke() : null);
            confirm.setOnClickListener(callbacks != null ? v -> callbacks.getConfirmAction().invoke() : null);
        }
    }
}
