/*
 * Keeps the save/share dialog's progress bar, done icon, message and three buttons in step with a
 * ShareForm and an ActionCallbacks. A new state or handler marks bit 32 or 64, and a change of one
 * of state's five observables reaches onFieldChange and marks only its own bit. executeBindings
 * reads and clears the flags under the lock and rebinds each part whose mask they meet.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import callbacks.ActionCallbacks;
import io.selvimex.ton.video.photo.filters.R;
import shareform.ShareForm;

/**
 * Binds dialog_save_share: the progress, the done icon and the message from state, the three
 * buttons to handler's saveAction, shareAction and copyAction. Bits 1 to 16 of mDirtyFlags are
 * state's icon, doneVisible, message, progressVisible and messageVisible, bit 32 state, bit 64
 * handler.
 */
public final class DialogSaveShareBinding extends ViewDataBinding {
    public final ProgressBar progress;
    public final ImageView icon;
    public final TextView message;
    public final Button save;
    public final Button share;
    public final Button copy;
    private ShareForm state;
    private ActionCallbacks handler;
    public long mDirtyFlags;

    public static DialogSaveShareBinding inflate(LayoutInflater inflater) {
        return new DialogSaveShareBinding(inflater.inflate(R.layout.dialog_save_share, null, false));
    }

    private DialogSaveShareBinding(View root) {
        this(root, mapBindings(root, 7, null, null));
    }

    private DialogSaveShareBinding(View root, Object[] bindings) {
        // Five local fields, 0 to 4, in the order of the flag bits: icon, doneVisible, message,
        // progressVisible, messageVisible.
        super(null, root, 5);
        this.progress = (ProgressBar) bindings[1];
        this.icon = (ImageView) bindings[2];
        this.message = (TextView) bindings[3];
        this.save = (Button) bindings[4];
        this.share = (Button) bindings[5];
        this.copy = (Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public ShareForm getState() {
        return state;
    }

    public void setState(ShareForm state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        requestRebind();
    }

    public ActionCallbacks getHandler() {
        return handler;
    }

    public void setHandler(ActionCallbacks handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 127 sets all seven bits, 1 through 64, so the first pass binds every view and
            // listener.
            this.mDirtyFlags = 127L;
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
        if (localFieldId < 0 || localFieldId > 4) {
            return false;
        }
        synchronized (this) {
            // For example, the message's visibility, field 4, sets bit 16, which the mask 48
            // (16+32) below picks up.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Every mask below joins one field's bit with the state bit 32: 33 is 1+32 for the icon,
        // up to 48, 16+32, for the message's visibility.
        if ((dirtyFlags & 33L) != 0) {
            updateRegistration(0, state != null ? state.getIcon() : null);
            int iconId = state != null ? state.getIcon().get() : 0;
            // A resource id of 0, or no state, leaves the image as it was rather than clearing it;
            // the message text below follows the same rule.
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
        }
        if ((dirtyFlags & 34L) != 0) {
            bindVisible(1, icon, state != null ? state.getDoneVisible() : null);
        }
        if ((dirtyFlags & 36L) != 0) {
            // Registering before reading lets a later change of the message id come back through
            // onFieldChange as bit 4.
            updateRegistration(2, state != null ? state.getMessage() : null);
            int messageId = state != null ? state.getMessage().get() : 0;
            if (messageId != 0) {
                message.setText(messageId);
            }
        }
        if ((dirtyFlags & 40L) != 0) {
            bindVisible(3, progress, state != null ? state.getProgressVisible() : null);
        }
        if ((dirtyFlags & 48L) != 0) {
            bindVisible(4, message, state != null ? state.getMessageVisible() : null);
        }
        // The handler's actions are fetched when a click happens; a null handler removes all three
        // listeners.
        if ((dirtyFlags & 64L) != 0) {
            final ActionCallbacks actions = handler;
            save.setOnClickListener(actions != null ? v -> actions.saveAction().invoke() : null);
            share.setOnClickListener(actions != null ? v -> actions.shareAction().invoke() : null);
            copy.setOnClickListener(actions != null ? v -> actions.copyAction().invoke() : null);
        }
    }

    /** Listens to visible as local field localFieldId and shows view while it holds. */
    private void bindVisible(int localFieldId, View view, ObservableBoolean visible) {
        updateRegistration(localFieldId, visible);
        // A null observable, as when state is null, hides the view.
        view.setVisibility(visible != null && visible.get() ? View.VISIBLE : View.GONE);
    }
}
