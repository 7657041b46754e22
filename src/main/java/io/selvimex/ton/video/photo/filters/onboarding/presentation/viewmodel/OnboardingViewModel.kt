/*
 * Holds the onboarding screen's form and interactor, starts loading and observing onboarding as
 * soon as it is built, and mirrors the screen's started state into the form's syncing flag.
 */
package io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel

import actions.ScreenActions
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingViewModel(val form: OnboardingForm, val interactor: OnboardingInteractor) :
    BaseViewModel() {
    /**
     * Both coroutines run in viewModelScope, so they are cancelled when the model is cleared;
     * loading goes to the IO dispatcher and observing stays on Main.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadOnboarding(this@OnboardingViewModel)
        }
        viewModelScope.launch(Dispatchers.Main) {
            observeOnboarding(this@OnboardingViewModel)
        }
    }

    var started = false
    override fun onStart(owner: LifecycleOwner) {
        form.syncing.set(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        form.syncing.set(false)
    }

    val actions = object : ScreenActions {
        override val startAction: () -> Unit = SyncOnStartAction(this@OnboardingViewModel)
    }
}
