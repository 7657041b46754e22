package languagedomain

import android.content.Context
import android.content.res.Resources
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import languageforms.LanguageInfo
import languageforms.LocaleItem

/** The languages the app can be switched to, and the app's resources that follow a switch. */
class LanguageInteractor(context: Context) {

    /** The app's own resources (not a screen's): a pick gives them the new locale too. */
    val resources: Resources = context.applicationContext.resources

    /** Tells that the app's locale has changed. */
    val changeEvents = MutableSharedFlow<Unit>()

    private var languageTags = emptyList<String>()
    private var appResources = emptyList<Int>()

    /**
     * [languageTags] are the offered languages (BCP 47 tags); the three string resources tell which
     * of the app's language, locale and screen resources are in use.
     */
    fun setLanguages(languageTags: List<String>, languageAppResources: Int, localeAppResources: Int, screenAppResources: Int) {
        this.languageTags = languageTags
        appResources = listOf(languageAppResources, localeAppResources, screenAppResources)
    }

    /** The offered languages named in the app's current language, and the resources' texts now. */
    fun load(): LanguageInfo {
        val current = resources.configuration.locales[0]
        return LanguageInfo(
            languageTags.map { Locale.forLanguageTag(it) }
                .map { LocaleItem(it, it.getDisplayName(current), it.language == current.language) },
            appResources.map { resources.getString(it) },
        )
    }
}
