/*
 * View model exposing the injected form and interactor to the apps screen, plus an action provider
 * whose action sends a SendFormAction through sendAction.
 */
package io.selvimex.moreapps.presentation.viewmodel

import actionprovider.ActionProvider
import form.Form
import interactor.Interactor
import io.selvimex.android.core.viewmodels.BaseViewModel
import javax.inject.Inject

class MoreAppsViewModel @Inject constructor(
    val form: Form,
    val interactor: Interactor
) :
    BaseViewModel() {
    val actionProvider = object : ActionProvider {
        // Built once, so every call to action() returns this same lambda.
        private val action: () -> Unit = {
            sendAction(SendFormAction())
        }

        override fun action(): () -> Unit = action

    }
}
