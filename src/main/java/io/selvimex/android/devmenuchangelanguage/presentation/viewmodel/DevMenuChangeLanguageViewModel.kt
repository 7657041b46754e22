package io.selvimex.android.devmenuchangelanguage.presentation.viewmodel

import android.content.res.Configuration
import android.content.res.Resources
import devmenuactions.DevMenuActions
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import java.util.Locale
import languagedomain.LanguageInteractor
import languageforms.LanguageForm

class DevMenuChangeLanguageViewModel(val form: LanguageForm, val interactor: LanguageInteractor) : BaseViewModel() {

    val state get() = form.state
    val info get() = form.info

    val actions = object : DevMenuActions() {
        val showAction = {
            navigate(DevMenuChangeLanguageNavTarget())
        }

        override fun navigationAction() = showAction
    }

    /** Reads the offered languages again, named in the app's current language. */
    fun refresh() {
        form.info.value = interactor.load()
    }

    /** A pick in the list: the screen's [resources] and the app's switch to [locale]. */
    suspend fun onItemClick(resources: Resources, locale: Locale) {
        // The default locale is set first. Then both the given Resources and the app's Resources
        // get the same new configuration, so both resolve strings for the new locale.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        val appResources = interactor.resources
        appResources.updateConfiguration(configuration, appResources.displayMetrics)
        // The change event is emitted only after both configurations are updated, so listeners see
        // the new locale.
        interactor.changeEvents.emit(Unit)
        refresh()
    }
}
