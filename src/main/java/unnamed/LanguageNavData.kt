package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * What the language list opens with: colour resources (null keeps the screen's own), its title, the
 * offered languages (BCP 47 tags) and the string resources that tell which app resources are in use.
 */
class LanguageNavData(
    val backColor: Int?,
    val buttonNavigationColor: Int,
    val appBarTitle: Int,
    val subtitleTextColor: Int?,
    val titleTextColor: Int?,
    val languageTags: List<String>,
    val languageAppResources: Int,
    val localeAppResources: Int,
    val screenAppResources: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(backColor, buttonNavigationColor, appBarTitle, subtitleTextColor, titleTextColor).forEach { parcel.writeValue(it) }
        parcel.writeStringList(languageTags)
        listOf(languageAppResources, localeAppResources, screenAppResources).forEach { parcel.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LanguageNavData> {
            override fun createFromParcel(parcel: Parcel): LanguageNavData {
                fun next() = parcel.readValue(null) as Int?
                return LanguageNavData(next(), next()!!, next()!!, next(), next(), parcel.createStringArrayList()!!,
                    parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int) = arrayOfNulls<LanguageNavData>(size)
        }
    }
}
