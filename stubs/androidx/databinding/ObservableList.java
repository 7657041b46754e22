/*
 * Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve:
 * only the members that the app's hand-written bindings and forms call.
 */
package androidx.databinding;

import java.util.List;

/** A list that tells its listeners when its items change. */
public interface ObservableList<T> extends List<T> {

    void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);

    void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);

    /** Told of every change; this stand-in reports each change as a change of the whole list. */
    abstract class OnListChangedCallback<T extends ObservableList> {
        public abstract void onChanged(T sender);
    }
}
