package languageforms

import androidx.lifecycle.MutableLiveData
import devmenuforms.DevMenuScreenState
import java.util.Locale

/** An offered language: its locale, its name in the app's language, and whether the app uses it. */
data class LocaleItem(val locale: Locale, val name: String, val selected: Boolean)

/** What the language list shows: the offered languages and the texts the app's resources give now. */
data class LanguageInfo(val locales: List<LocaleItem>, val appResources: List<String>)

/** The language list's look and content. */
class LanguageForm {
    val state = DevMenuScreenState()
    val info = MutableLiveData(LanguageInfo(emptyList(), emptyList()))
}
