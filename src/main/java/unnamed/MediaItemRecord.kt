package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A gallery cell: the photo or video it shows, and for a video its length as text. */
data class MediaItemRecord(
    @JvmField val id: Long,
    val uri: Uri,
    val displayName: String?,
    val isVideo: Boolean,
    val durationText: String,
    val duration: Long,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(displayName)
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeString(durationText)
        parcel.writeLong(duration)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItemRecord> {
            override fun createFromParcel(parcel: Parcel) = MediaItemRecord(
                parcel.readLong(),
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt() == 1,
                parcel.readString()!!,
                parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaItemRecord>(size)
        }
    }
}

/** An album of the gallery: a MediaStore bucket, or the album of all items (id -1). */
data class AlbumRecord(@JvmField val id: Long, val name: String) {
    companion object {
        /** The id under which MediaRepository files every item a second time. */
        const val ALL_ID = -1L
    }
}
