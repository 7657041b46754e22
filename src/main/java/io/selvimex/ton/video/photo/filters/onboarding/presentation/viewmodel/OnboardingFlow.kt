package io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel

import kotlinx.coroutines.flow.first
import navigation.NavigationEvent
import subscriptions.SubscriptionsArgs

/** Loads the onboarding steps into the form. */
suspend fun loadOnboarding(model: OnboardingViewModel) {
    model.form.pages.value = model.interactor.loadPages()
}

/**
 * Moves on once the steps are loaded: shows the next step, and after the last one marks the
 * onboarding done and opens the paywall.
 */
suspend fun observeOnboarding(model: OnboardingViewModel) {
    val pages = model.form.pages.first { it.isNotEmpty() }
    val next = model.form.position + 1
    if (next < pages.size) {
        model.form.position = next
        model.form.page.set(pages[next])
    } else {
        model.interactor.complete()
        model.navigateWithData(NavigationEvent.SUBSCRIPTIONS_MAIN, SubscriptionsArgs(true, "onboarding", "android.onboarding", 1))
    }
}
