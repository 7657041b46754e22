/*
 * Stand-in for the data-binding runtime (androidx.databinding), which the registry does not serve:
 * only the members that the app's hand-written bindings and forms call.
 */
package androidx.databinding;

/** A long that notifies its listeners when it changes. */
public class ObservableLong extends BaseObservable {

    private long value;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
