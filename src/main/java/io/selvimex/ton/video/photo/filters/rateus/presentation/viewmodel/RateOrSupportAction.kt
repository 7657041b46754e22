/*
 * Handles the rate dialog's primary button, choosing by the form's isDisliking flag between rating
 * the app and opening support.
 */
package io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel

import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import navigation.NavigationEvent

class RateOrSupportAction(private val model: RateUsViewModel): () -> Unit {
    override fun invoke() {
        if (model.form.isDisliking.get()) {
            model.navigate(NavigationEvent.RATE_APP)
            model.navigate(NavigationEvent.BACK)
        } else {
            // Once DislikeAction has cleared the flag, the dialog closes first and then support
            // opens with the interactor's payload.
            model.navigate(NavigationEvent.BACK)
            model.navigateWithData(NavigationEvent.SUPPORT, model.interactor.supportPayload())
        }
    }
}
