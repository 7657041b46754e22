/*
 * Covers the two ways into the support chat and the polling for support updates. openedChat waits
 * for the started intent, checks that it targets the chat activity, builds that activity from it
 * and returns the texts it shows; assertAppInfo checks that these carry the app, device and
 * premium details. The last test plugs in an UpdateClient that never returns, to check that
 * getUpdates gives up after 30 seconds and that pausing and destroying the activity cancels a
 * running fetch.
 */
package io.selvimex.ton.video.photo.filters.support

import android.app.Application
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.helpscout.beacon.ui.BeaconActivity
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import updates.UpdateClient

@RunWith(RobolectricTestRunner::class)
class SupportTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The support chat that [activity] opened, shown, and the texts it shows. */
    private fun openedChat(activity: RootActivity): Pair<BeaconActivity, List<String>> {
        // The chat may be started later than the click, so the wait uses peek, which leaves the
        // intent in place.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BeaconActivity::class.java.name, intent.component!!.className)
        val chat = Robolectric.buildActivity(BeaconActivity::class.java, intent).setup().get()
        return chat to visibleTexts(chat.window.decorView)
    }

    private fun assertAppInfo(texts: List<String>) {
        // The device line is built from Build values; is-premium is false because no test here
        // grants access.
        assertTrue(texts.containsAll(listOf("app-name: Filters", "device: ${Build.MANUFACTURER} ${Build.MODEL}", "is-premium: false")))
        // These values vary between runs, so only the prefix is checked; the key is passed as the
        // message, so a failure names the missing one.
        for (key in listOf("app-version", "device-id", "operating-system")) {
            assertTrue(key, texts.any { it.startsWith("$key: ") })
        }
    }

    @Test
    fun menusSupportOpensTheChatWithTheAppInfoAndCloseLeavesIt() {
        OnboardingInteractor(app).complete()
        val activity = launchApp().get()
        val menu = activity.findViewById<ViewGroup>(R.id.gallery_menu)!!

        activity.findViewById<View>(R.id.gallery_menu_button)!!.performClick()
        idleUntil { menu.isShown }
        // Child 0 of the gallery menu is taken as Support.
        menu.getChildAt(0).performClick()

        val (chat, texts) = openedChat(activity)
        assertAppInfo(texts)
        // The menu route adds no opened-from line; only rate-us does.
        assertFalse(texts.any { it.startsWith("opened-from") })

        // The close control is found by its text; single fails unless there is exactly one.
        val close = ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }
        close.single().performClick()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun rateUsContactUsOpensTheChatWithItsPayloadAndTheAppInfo() {
        // The second session, whose cross-promo modal has shown: rate-us is due.
        app.getSharedPreferences("analytics", 0).edit().putLong("sessions", 2L).putLong("modal_shown_session", 2L).commit()
        val activity = launchApp().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is RateUsDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RateUsDialog>().single()

        // The secondary button is pressed before the primary; the test expects this pair of taps
        // to end in the chat.
        dialog.requireView().findViewById<View>(R.id.rate_us_secondary)!!.performClick()
        dialog.requireView().findViewById<View>(R.id.rate_us_primary)!!.performClick()

        val (_, texts) = openedChat(activity)
        assertTrue(texts.contains("opened-from: rate-us"))
        assertAppInfo(texts)
        // The dialog is dismissed after the chat opens.
        idleUntil { !dialog.isAdded }
    }

    @Test
    fun pollGivesUpAfterThirtySecondsAndClosingTheAppCancelsIt() {
        val controller = launchApp()
        val support = controller.get().supportController
        // The fetch suspends until it is cancelled, so only the timeout can end the first poll.
        val client = UpdateClient { awaitCancellation() }
        support.updateClient = client

        var polled: Int? = null
        // The poll runs on the main dispatcher, so idling the main looper moves both it and its
        // timeout forward.
        CoroutineScope(Dispatchers.Main).launch { polled = support.getUpdates(false) }
        // At 29 s the poll is still waiting; one more second reaches the 30 s limit, it returns 0
        // and the fetch job is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertNull(polled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, polled)
        assertTrue(client.job!!.isCancelled)

        // Each resume polls again; closing the app cancels the fetch that runs.
        controller.pause().resume()
        idleUntil { client.job?.isActive == true }
        val running = client.job!!
        controller.pause().stop().destroy()
        assertTrue(running.isCancelled)
        // The client's job is cleared once the activity is destroyed.
        assertNull(client.job)
    }
}
