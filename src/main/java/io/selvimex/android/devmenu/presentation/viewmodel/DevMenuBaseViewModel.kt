/*
 * Gives a dev-menu screen model its form and a DevMenuActions object whose navigation action
 * navigates to DevMenuNavTarget through BaseViewModel's navigate extension.
 */
package io.selvimex.android.devmenu.presentation.viewmodel

import devmenuactions.DevMenuActions
import devmenuforms.DevMenuForm
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate

open class DevMenuBaseViewModel(val form: DevMenuForm) : BaseViewModel() {

    val actions = object : DevMenuActions() {
        val showAction = {
            navigate(DevMenuNavTarget())
        }

        override fun navigationAction() = showAction
    }
}
