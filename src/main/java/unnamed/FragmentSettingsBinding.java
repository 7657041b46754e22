/*
 * Keeps the settings views in step with a state and a click handler, through two dirty bits that
 * the setters mark and executeBindings takes and clears together. Nothing here is observed. The
 * version text is read only when state is set or everything is invalidated, so a later change
 * inside the state does not show until setState is called again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import callbacks.SettingsCallbacks;
import io.selvimex.ton.video.photo.filters.R;
import settingsform.SettingsForm;

/**
 * Binds fragment_settings: the version from state, the back button and the privacy policy, terms
 * and clear data rows to handler's actions. Bit 1 of mDirtyFlags is state, bit 2 handler.
 */
public final class FragmentSettingsBinding extends ViewDataBinding {
    public final TextView back;
    public final TextView privacyPolicy;
    public final TextView terms;
    public final TextView clearData;
    public final TextView version;
    private SettingsForm state;
    private SettingsCallbacks handler;
    public long mDirtyFlags;

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return new FragmentSettingsBinding(inflater.inflate(R.layout.fragment_settings, null, false));
    }

    private FragmentSettingsBinding(View root) {
        this(root, mapBindings(root, 6, null, null));
    }

    private FragmentSettingsBinding(View root, Object[] bindings) {
        // Zero observable slots: the binding registers nothing, which matches onFieldChange always
        // returning false.
        super(null, root, 0);
        this.back = (TextView) bindings[1];
        this.privacyPolicy = (TextView) bindings[2];
        this.terms = (TextView) bindings[3];
        this.clearData = (TextView) bindings[4];
        this.version = (TextView) bindings[5];
        setRootTag(root);
        // 3 marks both bits, so the first pass draws the version and wires every row.
        invalidateAll();
    }

    public SettingsForm getState() {
        return state;
    }

    public void setState(SettingsForm state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    public SettingsCallbacks getHandler() {
        return handler;
    }

    public void setHandler(SettingsCallbacks handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 3L;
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
            // Taken and cleared in one locked step, so a setter running meanwhile sets its bit
            // again for the next pass.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // A null state sets null text, which empties the field rather than keeping the
            // layout's text.
            version.setText(state != null ? state.getVersionField().getText() : null);
        }
        if ((dirtyFlags & 2L) != 0) {
            // Each action is fetched when the row is tapped, not when it is bound, so the
            // handler's action at tap time runs. A null handler removes all four listeners.
            final SettingsCallbacks actions = handler;
            back.setOnClickListener(actions != null ? v -> actions.backAction().invoke() : null);
            privacyPolicy.setOnClickListener(actions != null ? v -> actions.privacyPolicyAction().invoke() : null);
            terms.setOnClickListener(actions != null ? v -> actions.termsAction().invoke() : null);
            clearData.setOnClickListener(actions != null ? v -> actions.clearDataAction().invoke() : null);
        }
    }
}
