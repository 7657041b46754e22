/*
 * Drives RootActivity's router directly under Robolectric. BACK with a dialog passed in dismisses
 * that dialog, and BACK with none finishes the activity. A target with no screen is only logged,
 * and a system back press clears the history stack before leaving. The last test counts log lines
 * from the root interactor's periodic refresh to check its start delay and that pausing stops it.
 * The main looper is idled after navigating wherever fragment changes or delayed ticks must run
 * before the assertions.
 */
package io.selvimex.ton.video.photo.filters.root

import android.os.Looper
import androidx.fragment.app.DialogFragment
import io.selvimex.ton.video.photo.filters.launchApp
import java.time.Duration
import navigation.NavTarget
import navigation.NavigateTo
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RouterTest {

    /** A target that no screen serves. */
    private object Unserved : NavTarget

    @Test
    fun backClosesTheAskingDialogElseLeavesTheApp() {
        val activity = launchApp().get()
        val dialog = DialogFragment()
        dialog.show(activity.supportFragmentManager, "dialog")
        // Idling lets the show transaction commit, so the dialog is added before BACK targets it.
        shadowOf(Looper.getMainLooper()).idle()

        // The second argument is the asking fragment; BACK closes it and leaves the activity
        // running.
        activity.router.navigate(NavigateTo(NavigationEvent.BACK, Unit), dialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertFalse(activity.isFinishing)

        // With no asking fragment BACK finishes the activity, and isFinishing is already true
        // without idling.
        activity.router.navigate(NavigateTo(NavigationEvent.BACK, Unit), null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTargetWithoutAScreenIsLoggedAndChangesNothing() {
        val activity = launchApp().get()
        val screen = activity.supportFragmentManager.primaryNavigationFragment

        activity.router.navigate(NavigateTo(Unserved, Unit), null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(screen, activity.supportFragmentManager.primaryNavigationFragment)
        // Matching on the end of the message ignores any prefix the log line carries.
        assertTrue(ShadowLog.getLogsForTag("Router").any { it.msg.endsWith("No screen for $Unserved yet: ignored") })
    }

    @Test
    fun backThatNoScreenTakesDropsTheLastHistoryEntryAndLeaves() {
        val activity = launchApp().get()
        // Puts an entry into the history that no screen handles on back.
        activity.router.history.stack.entries.add(NavigationEvent.ONBOARDING)

        activity.onBackPressedDispatcher.onBackPressed()

        // The back press removed that entry and then finished the activity.
        assertTrue(activity.router.history.stack.entries.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refreshLoopTicksAfterTheStartDelayWhileResumed() {
        val controller = launchApp()
        fun refreshes() = ShadowLog.getLogsForTag("RootInteractor").count { it.msg.endsWith("refresh: nothing to do yet") }

        // After 2.5 s of idling there is no tick and after 3.5 s there is exactly one, so the
        // first tick falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(0, refreshes())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1, refreshes())

        // After pause, three more seconds bring no further tick, and pausing logs the interactor's
        // stopTracking.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, refreshes())
        assertTrue(ShadowLog.getLogsForTag("RootInteractor").any { it.msg.endsWith("stopTracking: nothing to do yet") })
    }
}
