/*
 * Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve:
 * only the members that the app's hand-written bindings call. A binding registers the observables
 * and observable lists it reads; a change marks it dirty (onFieldChange) and its views are set
 * again on the main thread.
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
    private final Object[] registered;
    private final Runnable[] unregisters;
    private boolean rebindPosted;
    private LifecycleOwner lifecycleOwner;
    private final Runnable rebind = () -> {
        rebindPosted = false;
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registered = new Object[localFieldCount];
        this.unregisters = new Runnable[localFieldCount];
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
        Object old = registered[localFieldId];
        if (old == observable) return false;
        unregister(localFieldId);
        registered[localFieldId] = observable;
        if (observable != null) {
            Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, propertyId, sender)) requestRebind();
                }
            };
            observable.addOnPropertyChangedCallback(listener);
            unregisters[localFieldId] = () -> observable.removeOnPropertyChangedCallback(listener);
        }
        return true;
    }

    /** Listens to list as local field localFieldId: any change of its items is a change of the field. */
    protected boolean updateListRegistration(int localFieldId, ObservableList<?> list) {
        Object old = registered[localFieldId];
        if (old == list) return false;
        unregister(localFieldId);
        registered[localFieldId] = list;
        if (list != null) {
            ObservableList.OnListChangedCallback<ObservableList<?>> listener = new ObservableList.OnListChangedCallback<ObservableList<?>>() {
                @Override
                public void onChanged(ObservableList<?> sender) {
                    if (onFieldChange(localFieldId, 0, sender)) requestRebind();
                }
            };
            addListCallback(list, listener);
            unregisters[localFieldId] = () -> removeListCallback(list, listener);
        }
        return true;
    }

    /** Observes liveData as local field localFieldId, for the lifecycle owner, in place of what that field had. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        Object old = registered[localFieldId];
        if (old == liveData) return false;
        unregister(localFieldId);
        registered[localFieldId] = liveData;
        if (liveData != null && lifecycleOwner != null) {
            Observer<Object> observer = value -> {
                if (onFieldChange(localFieldId, 0, liveData)) requestRebind();
            };
            observeLiveData(liveData, lifecycleOwner, observer);
            unregisters[localFieldId] = () -> removeLiveDataObserver(liveData, observer);
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void observeLiveData(LiveData liveData, LifecycleOwner owner, Observer observer) {
        liveData.observe(owner, observer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void removeLiveDataObserver(LiveData liveData, Observer observer) {
        liveData.removeObserver(observer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addListCallback(ObservableList list, ObservableList.OnListChangedCallback listener) {
        list.addOnListChangedCallback(listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void removeListCallback(ObservableList list, ObservableList.OnListChangedCallback listener) {
        list.removeOnListChangedCallback(listener);
    }

    private void unregister(int localFieldId) {
        if (unregisters[localFieldId] != null) unregisters[localFieldId].run();
        unregisters[localFieldId] = null;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * The views of root that the binding keeps: the root at 0, a view tagged "binding_N" at N, a
     * view whose id viewsWithIds holds at that index, and the root of an included layout (tagged
     * "layout/NAME_0") at the index includes gives it; an included layout's own views are its
     * binding's, not this one's.
     */
    protected static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        collect(root, root, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void collect(View root, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (view != root && tag instanceof String && ((String) tag).startsWith("layout/")) {
            int index = includes == null ? -1 : includes.indexOf((String) tag);
            if (index >= 0) bindings[index] = view;
            return;
        }
        // A view that copies its attributes to a child (as GPUImageView does) gives it its tag too:
        // the first view found under a tag keeps it.
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (bindings[index] == null) bindings[index] = view;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), bindings, includes, viewsWithIds);
            }
        }
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /** The layouts that a binding's layout includes: their names and the binding indexes of their roots. */
    protected static class IncludedLayouts {
        private final String[][] layouts;
        private final int[][] indexes;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
        }

        int indexOf(String tag) {
            for (int i = 0; i < layouts.length; i++) {
                if (layouts[i] == null) continue;
                for (int j = 0; j < layouts[i].length; j++) {
                    if (tag.equals("layout/" + layouts[i][j] + "_0")) return indexes[i][j];
                }
            }
            return -1;
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }
}
