/*
 * Observable long that notifies listeners only when its value actually changes, and writes itself
 * to a Parcel as one long. Its CREATOR is an IndexedParcelCreator built with 13.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableLong extends ObservableValue implements Parcelable, Serializable {
    
    static final long serialVersionUID = 1L;

    public long value;

    public ParcelableLong() {
        super(0);
    }

    public ParcelableLong(long value) {
        super(0);
        this.value = value;
    }

    public final void setValue(long newValue) {
        // An equal value skips notification, so setting 5 twice in a row notifies once.
        if (newValue != value) {
            this.value = newValue;
            notifyChanged();
        }
    }

    public static final Parcelable.Creator<ParcelableLong> CREATOR = new IndexedParcelCreator(13);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeLong(value);
    }
}
