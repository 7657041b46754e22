/*
 * Keeps the onboarding views in step with an observable page and a click handler. Each setter
 * stores its value, sets its bit in mDirtyFlags under the object's lock and asks for a rebind.
 * executeBindings later takes and clears all bits at once and updates only the views whose inputs
 * are marked. The state's page is watched through observable slot 0, so a new page marks bit 1
 * without any setter being called. State and handler may be set in either order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import actions.ScreenActions;
import io.selvimex.ton.video.photo.filters.R;
import onboardingform.OnboardingForm;
import onboardingform.OnboardingPage;

/**
 * Binds fragment_onboarding: the shown step's picture and title from state, and the start button
 * to handler's startAction. Bit 1 of mDirtyFlags is the step, bit 2 state, bit 4 handler.
 */
public final class FragmentOnboardingBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;
    public final Button start;
    private OnboardingForm state;
    private ScreenActions handler;
    public long mDirtyFlags;

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater) {
        return new FragmentOnboardingBinding(inflater.inflate(R.layout.fragment_onboarding, null, false));
    }

    private FragmentOnboardingBinding(View root) {
        this(root, mapBindings(root, 4, null, null));
    }

    private FragmentOnboardingBinding(View root, Object[] bindings) {
        // One observable slot, number 0, which executeBindings points at the state's page.
        super(null, root, 1);
        this.image = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.start = (Button) bindings[3];
        setRootTag(root);
        // Marks all three bits (7), so the first pass draws everything even before any setter
        // runs.
        invalidateAll();
    }

    public OnboardingForm getState() {
        return state;
    }

    public void setState(OnboardingForm state) {
        this.state = state;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    public ScreenActions getHandler() {
        return handler;
    }

    public void setHandler(ScreenActions handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 7L;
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
        // Slot 0 is the only one this binding registers; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared in one locked step, so a setter that runs during the
            // pass sets its bit again and gets a later pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        // Runs for a new page (bit 1) or a new state (bit 2). Re-registering slot 0 moves the
        // watch to the new state's page, or drops it when state is null. A null page leaves the
        // image and title as last drawn.
        if ((dirtyFlags & 3L) != 0) {
            updateRegistration(0, state != null ? state.getPage() : null);
            OnboardingPage page = state != null ? state.getPage().get() : null;
            if (page != null) {
                image.setImageResource(page.getImage());
                title.setText(page.getTitle());
            }
        }
        if ((dirtyFlags & 4L) != 0) {
            // Copied to a final local so the lambda can capture it; a null handler removes the
            // button's listener.
            final ScreenActions actions = handler;
            start.setOnClickListener(actions != null ? v -> actions.getStartAction().invoke() : null);
        }
    }
}
