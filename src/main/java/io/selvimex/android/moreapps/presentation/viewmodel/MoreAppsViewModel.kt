/*
 * Exposes the form's state and info, plus the interactor, to the UI. A tapped item's store URL is
 * sent with the STORE_PAGE navigation event, and the action provider navigates to
 * MoreAppsDestination.
 */
package io.selvimex.android.moreapps.presentation.viewmodel

import actions.ActionProvider
import io.selvimex.android.core.viewmodels.BaseViewModel
import appsinteractor.MoreAppsInteractor
import appsform.MoreAppsForm
import navigation.NavigationEvent
import unnamed.ItemViewModel

class MoreAppsViewModel(
    val form: MoreAppsForm,
    private val interactor: MoreAppsInteractor,
) : BaseViewModel() {

    val state get() = form.state
    val info get() = form.info
    /**
     * Hands out the same interactor instance this view model was built with.
     */
    val helper get() = interactor

    /** A tapped app: its page in the store opens. */
    fun onItemClick(item: ItemViewModel) = navigateWithData(NavigationEvent.STORE_PAGE, item.storeUrl)

    private val actionProvider = object : ActionProvider {
        override fun action(): () -> Unit = showAction

        private val showAction = {
            navigate(MoreAppsDestination())
        }
    }
}
