package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import io.selvimex.ton.video.photo.filters.settings.presentation.view.fragment.SettingsFragment;

/**
 * Base of the settings fragment: lazily creates its component and wraps its context.
 */
public abstract class InjectableFragment extends BaseViewModelFragment implements GeneratedComponentOwner {

    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();

    // Should be only set during onAttach for consistency.
    public boolean injectedFragment = false;

    public InflaterContextWrapper componentContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper ctx = this.componentContext;
        // If a wrapped context already exists, the new activity must be the one it belongs to.
        // Re-attaching to another activity fails here.
        Preconditions2.checkState(ctx == null || ComponentManager.findActivity(ctx) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        // The flag keeps injection to once, even if both onAttach overloads run.
        if (!injectedFragment) {
            injectedFragment = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            // getClass() throws NullPointerException if the component is null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injectedFragment) {
            injectedFragment = true;
            FragmentInjector injector = (FragmentInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            injector.getClass();
        }
    }

    public final void initComponentContext() {
        // The wrapper is created only once. injected records whether the getContext fix is
        // disabled, which getContext reads.
        if (componentContext == null) {
            componentContext =  new InflaterContextWrapper(super.getContext(), this);
            injected = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once the base context is null, the wrapper is returned only if injected was set at
        // attach.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapping this fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public ComponentState superComponentState() {
        return super.getViewModel();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return CrashState.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
