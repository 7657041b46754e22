package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** The save/share sheet's data: the saved media's content Uri and whether it is a video. */
data class SaveShareNavData(val uri: Uri, val isVideo: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(if (isVideo) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SaveShareNavData> {
        /** The argument under which the sheet gets its data. */
        const val KEY = "save_share_nav_data"

        override fun createFromParcel(parcel: Parcel) =
            SaveShareNavData(parcel.readParcelable(Uri::class.java.classLoader)!!, parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<SaveShareNavData>(size)
    }
}
