/*
 * Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve:
 * only the members that the app's hand-written bindings call. A binding registers the observables
 * it reads; a change marks it dirty (onFieldChange) and its views are set again on the main thread.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final Observable[] registered;
    private final Observable.OnPropertyChangedCallback[] listeners;
    private final LiveData<?>[] liveRegistered;
    private final Observer<Object>[] liveObservers;
    private boolean rebindPosted;
    private LifecycleOwner lifecycleOwner;
    private final Runnable rebind = () -> {
        rebindPosted = false;
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registered = new Observable[localFieldCount];
        this.listeners = new Observable.OnPropertyChangedCallback[localFieldCount];
        this.liveRegistered = new LiveData<?>[localFieldCount];
        @SuppressWarnings("unchecked")
        Observer<Object>[] observers = new Observer[localFieldCount];
        this.liveObservers = observers;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Views are set again only while the owner is started; a change before that waits for it. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_START) executePendingBindings();
            });
        }
    }

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public void executePendingBindings() {
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        if (hasPendingBindings()) executeBindings();
    }

    protected void requestRebind() {
        if (!rebindPosted) {
            rebindPosted = true;
            MAIN.post(rebind);
        }
    }

    /** Listens to observable as local field localFieldId, in place of what that field had before. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = registered[localFieldId];
        if (old == observable) return false;
        if (old != null) old.removeOnPropertyChangedCallback(listeners[localFieldId]);
        registered[localFieldId] = observable;
        if (observable != null) {
            if (listeners[localFieldId] == null) {
                listeners[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        if (onFieldChange(localFieldId, propertyId, sender)) requestRebind();
                    }
                };
            }
            observable.addOnPropertyChangedCallback(listeners[localFieldId]);
        }
        return true;
    }

    /** Observes liveData as local field localFieldId, for the lifecycle owner, in place of what that field had. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveData<?> old = liveRegistered[localFieldId];
        if (old == liveData) return false;
        if (old != null) old.removeObserver(liveObservers[localFieldId]);
        liveRegistered[localFieldId] = liveData;
        if (liveData != null && lifecycleOwner != null) {
            if (liveObservers[localFieldId] == null) {
                liveObservers[localFieldId] = value -> {
                    if (onFieldChange(localFieldId, 0, liveRegistered[localFieldId])) requestRebind();
                };
            }
            liveData.observe(lifecycleOwner, liveObservers[localFieldId]);
        }
        return true;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * The views of root that the binding keeps: the root at 0, a view tagged "binding_N" at N, and
     * a view whose id viewsWithIds holds at that index.
     */
    protected static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
