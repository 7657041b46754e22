package io.selvimex.android.devmenuchangelanguage.presentation.viewmodel

import devmenuactions.LanguageMenuActions
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import languagedomain.LanguageInteractor
import languageforms.LanguageForm

class DevMenuChangeLanguageViewModel(val form: LanguageForm, val interactor: LanguageInteractor) : BaseViewModel() {

    val actions = object : LanguageMenuActions() {
        val showAction = {
            navigate(DevMenuChangeLanguageNavTarget())
        }

        override fun navigationAction() = showAction
    }
}
