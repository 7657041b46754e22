/*
 * Checks under Robolectric when the rate-us dialog appears and what each of its buttons does. The
 * tests write session counts and the modal marker straight into the "analytics" shared preferences
 * and mark the onboarding complete through OnboardingInteractor. They then start the app with
 * launchApp, so each scenario begins at a chosen point in the session history. Helpers find the
 * single RateUsDialog, read its visible texts and click its buttons by id. Outcomes are read from
 * the activity shadow's started intents, from whether the dialog is still added, and from the
 * navigation events it sends.
 */
package io.selvimex.ton.video.photo.filters.rateus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import navigation.NavigateTo
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import onboardingdomain.OnboardingInteractor
import rateusdomain.RateUsInteractor

@RunWith(RobolectricTestRunner::class)
class RateUsTest {

    /**
     * The same preferences file the app's session counting reads and writes, as the session check
     * after resume shows. Tests seed and inspect its keys directly, so the key names must match
     * the app's.
     */
    private val analytics = RuntimeEnvironment.getApplication().getSharedPreferences("analytics", Context.MODE_PRIVATE)

    /**
     * Looks only at the fragment manager's current list. A dismissed dialog still counts until its
     * removal transaction has run, which is why the waits after dismiss use idleUntil.
     */
    private fun RootActivity.asksRateUs() = supportFragmentManager.fragments.any { it is RateUsDialog }

    /** A later start: the onboarding done, in the user's second session, whose cross-promo modal has shown. */
    private fun laterSession() {
        OnboardingInteractor(RuntimeEnvironment.getApplication()).complete()
        // Both keys set to 2 place the start in the second session with the modal already seen in
        // it. The other tests treat that as the state where rate-us is due at launch.
        analytics.edit().putLong("sessions", 2L).putLong("modal_shown_session", 2L).commit()
    }

    @Test
    fun notAskedInTheFirstSessionThenOnceInTheSecond() {
        // The first launch lands on the onboarding, and rate-us must not appear over it.
        val controller = launchApp()
        assertTrue(controller.get().supportFragmentManager.primaryNavigationFragment is OnboardingFragment)
        assertFalse(controller.get().asksRateUs())

        // A visit over ten seconds, then a pause over a minute: the next resume counts the second session.
        analytics.edit().putLong("restore_timestamp", System.currentTimeMillis() - 15_000).commit()
        controller.pause().stop()
        analytics.edit().putLong("suspend_timestamp", System.currentTimeMillis() - 90_000).commit()
        controller.restart().resume()
        // The default of 1 makes a missing key read as the first session, so reading 2 proves the
        // resume counted a new one.
        assertEquals(2L, analytics.getLong("sessions", 1L))
        // One more stop and resume inside the second session. rateUsDialog then waits until the
        // dialog is present and requires exactly one.
        controller.pause().stop().restart().resume()
        // Dismissed without an answer; the last check shows that this still counts as shown.
        rateUsDialog(controller.get()).dismiss()
        idleUntil { !controller.get().asksRateUs() }

        controller.pause().stop().restart().resume()
        // Gives work queued by the resume a chance to run before the test asserts that nothing was
        // shown.
        idleUntil { true }
        assertFalse(controller.get().asksRateUs())
    }

    /**
     * Waits until a RateUsDialog is attached, then returns it. single() fails if two were added,
     * so a duplicate show fails the test.
     */
    private fun rateUsDialog(activity: RootActivity): RateUsDialog {
        idleUntil { activity.supportFragmentManager.fragments.any { it is RateUsDialog } }
        return activity.supportFragmentManager.fragments.filterIsInstance<RateUsDialog>().single()
    }

    /**
     * Reads from the dialog window's decor view rather than the fragment's view, so every text in
     * the dialog window is included.
     */
    private fun RateUsDialog.texts() = visibleTexts(requireDialog().window!!.decorView)

    /**
     * The !! turns a missing button id into an immediate failure instead of a click that does
     * nothing.
     */
    private fun RateUsDialog.press(id: Int) = requireView().findViewById<View>(id)!!.performClick()

    @Test
    fun dueAtStartAndRatingOpensTheStorePageAndCloses() {
        laterSession()
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)
        idleUntil { dialog.texts() == listOf("Love the Filters app?", "Yes, I love it!", "No, I don't") }
        // Clearing the recorded intents means the next started activity read below can only come
        // from the button press.
        shadowOf(activity).clearNextStartedActivities()

        // On the first page the primary button is the positive answer: it starts the store page
        // and removes the dialog.
        dialog.press(R.id.rate_us_primary)
        idleUntil { !dialog.isAdded }

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The URL is built from the running app's package name, so it follows whatever package the
        // test build uses.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"), store.data)
    }

    @Test
    fun dislikeShowsTheApologyThenSkipCloses() {
        laterSession()
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)

        // The secondary button's meaning depends on the page. On the first page it is the negative
        // answer and swaps in the apology texts; on the apology page it is Skip.
        dialog.press(R.id.rate_us_secondary)
        idleUntil {
            dialog.texts() == listOf("We are sorry to hear that you don't like our app", "Contact us", "Skip")
        }
        shadowOf(activity).clearNextStartedActivities()

        dialog.press(R.id.rate_us_secondary)
        idleUntil { !dialog.isAdded }
        // Skip closes the dialog without starting any activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun contactUsAfterDislikeClosesThenAsksSupportWithThePayload() {
        laterSession()
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)
        val sent = mutableListOf<NavigateTo>()
        // Removes the observers bound to the dialog's view lifecycle and records each unhandled
        // event in a forever observer instead. The events are therefore collected here rather than
        // acted on.
        dialog.navigator().navigationEvent.apply {
            removeObservers(dialog.viewLifecycleOwner)
            observeForever { event -> event.getContentIfNotHandled()?.let { sent += it } }
        }

        dialog.press(R.id.rate_us_secondary)
        // On the apology page the primary button is Contact us.
        dialog.press(R.id.rate_us_primary)

        // The payload is computed again from a fresh interactor, so equality needs supportPayload
        // to return the same value for the same app state.
        val payload = RateUsInteractor(activity).supportPayload()
        // Order matters: BACK, which closes the dialog, comes before SUPPORT with the payload.
        assertEquals(
            listOf(NavigateTo(NavigationEvent.BACK, Unit), NavigateTo(NavigationEvent.SUPPORT, payload)),
            sent,
        )
    }

    @Test
    fun shownOnceEvenWhenLeftWithoutAnswer() {
        laterSession()
        val first = launchApp()
        rateUsDialog(first.get())
        // The activity is destroyed while the dialog is still open and unanswered.
        first.pause().stop().destroy()

        val again = launchApp().get()
        // A new launch in the same session state does not ask again, so the dialog counts as shown
        // once it appears, not once it is answered.
        assertFalse(again.asksRateUs())
    }
}
