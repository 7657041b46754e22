/*
 * Handles the rate dialog's dislike button, switching the texts once and then closing the dialog
 * on the next press.
 */
package io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel

import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import io.selvimex.ton.video.photo.filters.R
import navigation.NavigationEvent

class DislikeAction(private val model: RateUsViewModel): () -> Unit {
    override fun invoke() {
        with(model.form) {
            // The first press switches the dialog to the apology texts; a second one closes it
            if (isDisliking.get()) {
                // Clearing the flag also makes RateOrSupportAction treat the primary button, now
                // labelled contact us, as a support request.
                isDisliking.set(false)
                dislikeTitle.set(R.string.we_are_sorry_to_hear_that_you_dont_like_our_app)
                primaryButtonText.set(R.string.contact_us)
                secondaryButtonText.set(R.string.skip)
            } else {
                model.navigate(NavigationEvent.BACK)
            }
        }
    }
}
