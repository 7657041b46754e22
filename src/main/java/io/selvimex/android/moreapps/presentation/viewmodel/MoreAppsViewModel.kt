package io.selvimex.android.moreapps.presentation.viewmodel

import actions.ActionProvider
import io.selvimex.android.core.viewmodels.BaseViewModel
import appsinteractor.MoreAppsInteractor
import appsform.MoreAppsForm

class MoreAppsViewModel(
    val form: MoreAppsForm,
    private val interactor: MoreAppsInteractor,
) : BaseViewModel() {

    /**
     * Each call to the returned action navigates to MoreAppsDestination; getting the action alone
     * does nothing.
     */
    private val actionProvider = object : ActionProvider {
        override fun action(): () -> Unit = showAction

        private val showAction = {
            navigate(MoreAppsDestination())
        }
    }
}
