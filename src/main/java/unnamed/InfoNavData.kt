/*
 * Carries the info screen's settings between screens as a Parcelable. writeToParcel writes the
 * eight values in constructor order with writeValue, which also records nulls. createFromParcel
 * reads them back in the same order, so the two lists must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** What the info screen opens with: colour resources (null keeps the screen's own) and its title. */
class InfoNavData(
    val backColor: Int?,
    val buttonNavigationColor: Int,
    val appBarTitle: Int,
    val subtitleTextColor: Int?,
    val appBarTextColor: Int,
    val titleTextColor: Int,
    val imageTintBackgroundColor: Int?,
    val imageTintColor: Int?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(backColor, buttonNavigationColor, appBarTitle, subtitleTextColor, appBarTextColor, titleTextColor,
            imageTintBackgroundColor, imageTintColor).forEach { parcel.writeValue(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InfoNavData> {
            override fun createFromParcel(parcel: Parcel): InfoNavData {
                // Reads with a null class loader, which is enough for boxed Ints; a non-null
                // parameter throws if its value comes back null.
                fun next() = parcel.readValue(null) as Int?
                return InfoNavData(next(), next()!!, next()!!, next(), next()!!, next()!!, next(), next())
            }

            override fun newArray(size: Int) = arrayOfNulls<InfoNavData>(size)
        }
    }
}
