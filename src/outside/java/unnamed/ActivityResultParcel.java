/*
 * Carries an activity result as a Parcelable: the result code, the request code and the data
 * Intent. Fields are written through ParcelWriter in a bracketed, field-numbered layout.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultParcel extends AbstractBaseRequest {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ParcelCreator(25);
    public final Intent data;
    public final int requestCode;
    public final int resultCode;

    public ActivityResultParcel(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start position returned here must be passed to finishObject, so every field write
        // has to sit between these two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        // The Intent is written as field 3, after the two int fields numbered 1 and 2.
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
