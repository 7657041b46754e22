package zm

import android.os.Parcel
import android.os.Parcelable

/**
 * What the subscriptions paywall is opened with: whether closing it goes back to the caller, where
 * it was opened from, the placement whose paywall it shows, and the paywall's version.
 */
data class SubscriptionsArgs(
    val returnBack: Boolean,
    val startFrom: String,
    val placementId: String,
    val version: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (returnBack) 1 else 0)
        parcel.writeString(startFrom)
        parcel.writeString(placementId)
        parcel.writeInt(version)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionsArgs> {
            override fun createFromParcel(parcel: Parcel) = SubscriptionsArgs(
                parcel.readInt() == 1, parcel.readString()!!, parcel.readString()!!, parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionsArgs>(size)
        }
    }
}
