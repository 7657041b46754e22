package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.util.Preconditions;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the settings fragment: wraps its context, and takes its view models from the app's one
 * factory.
 */
public abstract class InjectableFragment extends BaseFragment {

    public InflaterContextWrapper componentContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper ctx = this.componentContext;
        // If a wrapped context already exists, the new activity must be the one it belongs to.
        // Re-attaching to another activity fails here.
        Preconditions.checkState(ctx == null || ctx.getBaseContext() == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
    }

    public final void initComponentContext() {
        // The wrapper is created only once.
        if (componentContext == null) {
            componentContext =  new InflaterContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Context getContext() {
        // Once the base context is null (the fragment is detached), there is no context.
        if (super.getContext() == null) {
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The app's one factory.
        return super.getDefaultViewModelProviderFactory();
    }
}
