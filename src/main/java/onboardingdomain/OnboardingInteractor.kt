/*
 * Gives the onboarding steps in the order they are shown, and keeps a completed flag in a private
 * preferences file.
 */
package onboardingdomain

import android.content.Context
import io.selvimex.ton.video.photo.filters.R
import onboardingform.OnboardingPage

/** The onboarding steps, and whether the user has gone through them. */
class OnboardingInteractor(context: Context) {

    private val prefs = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)

    fun loadPages() = listOf(
        OnboardingPage(R.raw.onboarding_step_1, R.string.aesthetic_filters),
        OnboardingPage(R.raw.onboarding_step_2, R.string.easy_to_use_presets),
        OnboardingPage(R.raw.onboarding_step_3, R.string.advanced_editing),
        OnboardingPage(R.raw.onboarding_step_4, R.string.simple_photo_retouch),
    )

    /**
     * False until complete is called, and false again after the preferences are cleared.
     */
    fun isCompleted() = prefs.getBoolean(COMPLETED, false)

    fun complete() {
        // apply writes in the background, but isCompleted sees true at once.
        prefs.edit().putBoolean(COMPLETED, true).apply()
    }

    private companion object {
        const val COMPLETED = "completed"
    }
}
