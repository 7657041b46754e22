/*
 * Builds the developer menu's two rows. Each row is a title string and an action that wraps a
 * destination and its navigation data in a NavigateTo, then hands it to the caller's navigate
 * function.
 */
package menuinteractor

import devmenuforms.DevMenuItem
import io.selvimex.android.devmenuchangelanguage.presentation.viewmodel.DevMenuChangeLanguageNavTarget
import io.selvimex.android.devmenuinfo.presentation.viewmodel.DevMenuInfoDestination
import io.selvimex.ton.video.photo.filters.R
import kotlinx.coroutines.CoroutineScope
import navigation.NavigateTo
import unnamed.InfoNavData
import unnamed.LanguageNavData

/** The developer menu's rows: the info screen and the language list, each opened with its look. */
class DevMenuInteractor {

    /** Each row hands its screen's NavigateTo to [navigate]; [scope] is the menu's. */
    fun createMenuItems(scope: CoroutineScope, navigate: (NavigateTo) -> Unit) = listOf(
        DevMenuItem(R.string.info) {
            // Only the navigation button, the app bar text and the title get a color, black; the
            // other colors are passed as null.
            navigate(NavigateTo(DevMenuInfoDestination(), InfoNavData(
                backColor = null,
                buttonNavigationColor = R.color.black,
                appBarTitle = R.string.info,
                subtitleTextColor = null,
                appBarTextColor = R.color.black,
                titleTextColor = R.color.black,
                imageTintBackgroundColor = null,
                imageTintColor = null,
            )))
        },
        DevMenuItem(R.string.change_language) {
            // The tags and the three string resources are in the form that
            // LanguageInteractor.setLanguages takes.
            navigate(NavigateTo(DevMenuChangeLanguageNavTarget(), LanguageNavData(
                backColor = null,
                buttonNavigationColor = R.color.black,
                appBarTitle = R.string.change_language,
                subtitleTextColor = null,
                titleTextColor = null,
                languageTags = LANGUAGES,
                languageAppResources = R.string.dev_menu_language_resources,
                localeAppResources = R.string.dev_menu_locale_resources,
                screenAppResources = R.string.dev_menu_screen_resources,
            )))
        },
    )

    private companion object {
        // The offered languages as language tags, in the order shown; if they reach
        // LanguageInteractor.load while the app's locale is German, "de" is the one marked
        // selected.
        val LANGUAGES = listOf("en", "de", "es", "fr", "pt", "ru")
    }
}
