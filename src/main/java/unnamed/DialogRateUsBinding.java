/*
 * Keeps the rate-us dialog's three views in step with a RateUsForm and a RateUsActions. Setting
 * state or handler marks its bit and asks for a rebind, and a change of one of state's observable
 * texts comes in through onFieldChange and marks only that text's bit. executeBindings then redoes
 * just the parts whose mask meets the cleared flags, registering again each text it reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import io.selvimex.ton.video.photo.filters.R;
import io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel.RateUsActions;
import rateusform.RateUsForm;

/**
 * Binds dialog_rate_us: the title and the two buttons' texts from state, the primary button to
 * handler's rateAction and the secondary to its dislikeAction. Bits 1, 2 and 4 of mDirtyFlags are
 * the title and the primary and secondary texts, bit 8 state, bit 16 handler.
 */
public final class DialogRateUsBinding extends ViewDataBinding {
    public final TextView title;
    public final Button primary;
    public final Button secondary;
    private RateUsForm state;
    private RateUsActions handler;
    public long mDirtyFlags;

    public static DialogRateUsBinding inflate(LayoutInflater inflater) {
        return new DialogRateUsBinding(inflater.inflate(R.layout.dialog_rate_us, null, false));
    }

    private DialogRateUsBinding(View root) {
        this(root, mapBindings(root, 4, null, null));
    }

    private DialogRateUsBinding(View root, Object[] bindings) {
        // Three local fields, 0 to 2, hold the title, primary and secondary text observables that
        // bindText registers.
        super(null, root, 3);
        this.title = (TextView) bindings[1];
        this.primary = (Button) bindings[2];
        this.secondary = (Button) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public RateUsForm getState() {
        return state;
    }

    public void setState(RateUsForm state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        requestRebind();
    }

    public RateUsActions getHandler() {
        return handler;
    }

    public void setHandler(RateUsActions handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 31 is all five bits (1+2+4+8+16), so the next pass rebinds every text and both
            // listeners.
            this.mDirtyFlags = 31L;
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
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Field 1, the primary text, sets bit 2; returning true makes the binding schedule a
            // rebind, while ids outside 0 to 2 are ignored.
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
        // Each mask pairs a text's own bit with the state bit 8: 9 is 1+8, 10 is 2+8 and 12 is
        // 4+8, so a new state rebinds all three texts and a changed primary text only its button.
        if ((dirtyFlags & 9L) != 0) {
            bindText(0, title, state != null ? state.getDislikeTitle() : null);
        }
        if ((dirtyFlags & 10L) != 0) {
            bindText(1, primary, state != null ? state.getPrimaryButtonText() : null);
        }
        if ((dirtyFlags & 12L) != 0) {
            bindText(2, secondary, state != null ? state.getSecondaryButtonText() : null);
        }
        if ((dirtyFlags & 16L) != 0) {
            final RateUsActions actions = handler;
            primary.setOnClickListener(actions != null ? v -> actions.getRateAction().invoke() : null);
            secondary.setOnClickListener(actions != null ? v -> actions.getDislikeAction().invoke() : null);
        }
    }

    /** Listens to text as local field localFieldId and shows the string resource it holds. */
    private void bindText(int localFieldId, TextView view, ObservableInt text) {
        updateRegistration(localFieldId, text);
        // A null observable, as when state is null, leaves the view's old text; updateRegistration
        // with null drops the listener on the previous state's text.
        if (text != null) {
            view.setText(text.get());
        }
    }
}
