/*
 * Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve:
 * only the members that the app's hand-written bindings and forms call.
 */
package androidx.databinding;

/** A boolean that notifies its listeners when it changes. */
public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
