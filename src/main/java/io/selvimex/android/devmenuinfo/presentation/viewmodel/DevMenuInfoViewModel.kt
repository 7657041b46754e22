/*
 * Exposes the form's state and info, and holds an action provider whose action navigates to
 * DevMenuInfoDestination.
 */
package io.selvimex.android.devmenuinfo.presentation.viewmodel

import infoform.DevMenuInfoForm
import actions.ActionProvider
import io.selvimex.android.core.viewmodels.BaseViewModel

class DevMenuInfoViewModel(
    val form: DevMenuInfoForm,
) : BaseViewModel() {

    /**
     * These custom getters read through to the form on each access rather than caching a value.
     */
    val state get() = form.state
    val info get() = form.info

    private val actionProvider = object : ActionProvider {
        override fun action(): () -> Unit = showAction

        private val showAction = {
            navigate(DevMenuInfoDestination())
        }
    }
}
