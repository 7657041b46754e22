/*
 * Carries the paywall's opening arguments between screens as a Parcelable that is written and read
 * field by field.
 */
package subscriptions

import android.os.Parcel
import android.os.Parcelable

/** The navigation data of SUBSCRIPTIONS_MAIN: where the paywall is opened from, and which one. */
data class SubscriptionsArgs(
    val isFirstLaunch: Boolean,
    val paywallStartLabel: String,
    val paywallId: String,
    val paywallStartFrom: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields go in this order, the Boolean as 1 or 0, and createFromParcel must read them
        // back in the same order.
        parcel.writeInt(if (isFirstLaunch) 1 else 0)
        parcel.writeString(paywallStartLabel)
        parcel.writeString(paywallId)
        parcel.writeInt(paywallStartFrom)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SubscriptionsArgs> {
        /**
         * Both strings were written from non-null fields, so the !! holds for parcels made by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            SubscriptionsArgs(parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionsArgs>(size)
    }
}
