/*
 * Start action that launches one more observeOnboarding coroutine on the main thread, in the
 * model's viewModelScope, each time it is invoked.
 */
package io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SyncOnStartAction(private val model: OnboardingViewModel): () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch(Dispatchers.Main) {
            observeOnboarding(model)
        }
    }
}
