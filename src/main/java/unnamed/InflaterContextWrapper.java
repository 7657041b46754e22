package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import java.util.Objects;

/**
 * Context whose layout inflater is a clone bound to this wrapper, so inflated views get it as
 * their context.
 */
public final class InflaterContextWrapper extends ContextWrapper {

    public LayoutInflater baseInflater;
    public LayoutInflater inflater;

    public InflaterContextWrapper(Context base, androidx.fragment.app.o lifecycleOwner) {
        super(Objects.requireNonNull(base));
        OnEvent onEvent = new OnEvent(3, this);
        // Left null here; the base context's inflater is fetched on the first inflater request.
        baseInflater = null;
        
        lifecycleOwner.getLifecycle().a(onEvent);
    }

    public InflaterContextWrapper(LayoutInflater inflater, androidx.fragment.app.o androidx) {
        super(Objects.requireNonNull(inflater.getContext()));
        OnEvent onEvent = new OnEvent(3, this);
        baseInflater = inflater;
        
        androidx.getLifecycle().a(onEvent);
    }

    @Override
    public final Object getSystemService(String name) {
        if ("layout_inflater".equals(name)) {
            // Cloned once, then cached.
            if (inflater == null) {
                if (baseInflater == null) {
                    baseInflater = (LayoutInflater) getBaseContext().getSystemService("layout_inflater");
                }
                inflater = baseInflater.cloneInContext(this);
            }
            return inflater;
        }
        return getBaseContext().getSystemService(name);
    }
}
