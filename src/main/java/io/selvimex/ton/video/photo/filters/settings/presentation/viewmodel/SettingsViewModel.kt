/*
 * Shows the app version and routes the settings screen's four actions. The version text is set
 * once at construction from the interactor. Each action is a function object holding the view
 * model: three navigate to privacy policy, terms of use or back, and one asks the interactor to
 * clear data.
 */
package io.selvimex.ton.video.photo.filters.settings.presentation.viewmodel

import callbacks.SettingsCallbacks
import io.selvimex.android.core.viewmodels.BaseViewModel
import navigation.NavigationEvent
import settingsform.SettingsForm
import settingsinteractor.SettingsInteractor

class SettingsViewModel(
    val form: SettingsForm,
    private val interactor: SettingsInteractor
) : BaseViewModel() {
    init {
        form.versionField.text = interactor.versionName()
    }

    private class PrivacyPolicyAction (
        private val model: SettingsViewModel
    ) : () -> Unit {
        override fun invoke() {
            model.navigate(NavigationEvent.PRIVACY_POLICY)
        }
    }

    private class TermsAction (
        private val model: SettingsViewModel
    ) : () -> Unit {
        override fun invoke() {
            model.navigate(NavigationEvent.TERMS_OF_USE)
        }
    }

    private class BackAction(
        private val model: SettingsViewModel
    ) : () -> Unit {
        override fun invoke() {
            model.navigate(NavigationEvent.BACK)
        }
    }

    private class ClearDataAction(
        private val model: SettingsViewModel
    ) : () -> Unit {
        override fun invoke() {
            // Clearing runs on the caller's thread; no navigation or form update follows here.
            model.interactor.clearData()
        }
    }

    /**
     * The actions are created once with this object, so every call to an accessor returns the same
     * function instance.
     */
    val callbacks = object : SettingsCallbacks {
        private val back = BackAction(this@SettingsViewModel)
        private val privacyPolicy = PrivacyPolicyAction(this@SettingsViewModel)
        private val terms = TermsAction(this@SettingsViewModel)
        private val clearData = ClearDataAction(this@SettingsViewModel)

        override fun backAction(): () -> Unit = back
        override fun privacyPolicyAction() = privacyPolicy
        override fun termsAction() = terms
        override fun clearDataAction() = clearData
    }
}
