/*
 * Context wrapper that returns one LayoutInflater cloned onto itself and caches it, while passing
 * every other system service to the base context. It watches the fragment's lifecycle. On destroy
 * it clears both cached inflaters, so the next request builds a fresh clone.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

public final class InflaterContextWrapper extends ContextWrapper {

    /**
     * Inflater the clone is made from. It starts null when built from a Context and is then
     * fetched lazily from the base context.
     */
    public LayoutInflater baseInflater;
    /**
     * Cached clone bound to this wrapper; null until first requested and again after the fragment
     * is destroyed.
     */
    public LayoutInflater inflater;

    public InflaterContextWrapper(Context base, Fragment fragment) {
        super(Objects.requireNonNull(base));
        LifecycleEventObserver onEvent = this::onFragmentEvent;
        baseInflater = null;
        
        fragment.getLifecycle().addObserver(onEvent);
    }

    public InflaterContextWrapper(LayoutInflater inflater, Fragment fragment) {
        super(Objects.requireNonNull(inflater.getContext()));
        LifecycleEventObserver onEvent = this::onFragmentEvent;
        baseInflater = inflater;
        
        fragment.getLifecycle().addObserver(onEvent);
    }

    /** The fragment is destroyed: the inflaters, bound to its views' context, are dropped. */
    private void onFragmentEvent(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            baseInflater = null;
            inflater = null;
        }
    }

    @Override
    public final Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                if (baseInflater == null) {
                    baseInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                // Cloning with this wrapper as context means inflated views get the wrapper, so
                // their own inflater lookups come back here and reuse the cache.
                inflater = baseInflater.cloneInContext(this);
            }
            return inflater;
        }
        return getBaseContext().getSystemService(name);
    }
}
