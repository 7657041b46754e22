/*
 * Checks the start-up work of the application and the session counting it keeps. The first test
 * reads the log lines tagged PurchasesRepository, captured by ShadowLog, to see the purchases SDK
 * set up for the app's user id, given each analytics SDK's id and the install attribution, and
 * initialised only once even after onboarding leads to the paywall. The session tests fake elapsed
 * time by backdating the restore and suspend timestamps in the "analytics" preferences just before
 * each pause and resume.
 */
package io.selvimex.ton.video.photo.filters.startup

import android.view.View
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import io.selvimex.ton.video.photo.filters.FiltersApplication
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import unnamed.UserIdProvider

@RunWith(RobolectricTestRunner::class)
class StartupServicesTest {

    /**
     * The cast is needed to reach viewModelFactory, which the plain Application type lacks.
     */
    private val app = RuntimeEnvironment.getApplication() as FiltersApplication

    private fun purchasesLog() = ShadowLog.getLogsForTag("PurchasesRepository").map { it.msg }

    /**
     * The getter opens the preferences on each use; mode 0 is MODE_PRIVATE.
     */
    private val analytics get() = app.getSharedPreferences("analytics", 0)

    /**
     * commit writes synchronously, so the app reads the new value in the pause or resume that
     * follows.
     */
    private fun putLong(key: String, value: Long) = analytics.edit().putLong(key, value).commit()

    @Test
    fun startInitialisesThePurchasesForTheUserWithTheOtherSdksIdsAndThePaywallLoads() {
        val activity = launchApp().get()
        val userId = UserIdProvider(app).getUserId()
        val purchases = app.viewModelFactory.purchases
        // getProfileDescription suspends, so runBlocking waits for it; the profile must name the
        // same user id that UserIdProvider gives.
        assertTrue(runBlocking { purchases.getProfileDescription() }.contains("customerUserId=$userId"))

        val instanceId = FirebaseAnalytics.getInstance(app).appInstanceId.result
        val ids = mapOf(
            "appmetrica_device_id" to AppMetrica.getDeviceId(app),
            "adjust_device_id" to Adjust.getAdid(),
            "firebase_app_instance_id" to instanceId,
        )
        // Waits for a success line carrying the exact value of each of the three ids, since they
        // may be set after launch.
        idleUntil { ids.all { (key, id) -> "[PURCHASES] set integration identifier success identifierKey=$key, identifierValue=$id" in purchasesLog() } }
        // Only the key of the Facebook id is checked, because the test has no value to compare
        // with.
        assertTrue(purchasesLog().any { it.startsWith("[PURCHASES] set integration identifier success identifierKey=facebook_anonymous_id") })
        // The first session attributes the install; the attribution reaches the purchases SDK.
        idleUntil { "[PURCHASES] update attribution success" in purchasesLog() }
        assertTrue(purchasesLog().any { it.startsWith("[PURCHASES] update attribution source=adjust") })

        // A first start goes through the onboarding to the paywall, whose products load.
        repeat(4) {
            activity.requireViewById<View>(R.id.onboarding_start).performClick()
            idleUntil { true }
        }
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is PaywallMainFragment }
        idleUntil { "Popular" in visibleTexts(activity.window.decorView) }
        // Going through onboarding and the paywall must not initialise the purchases SDK a second
        // time.
        assertEquals(1, purchasesLog().count { it.startsWith("[PURCHASES] initialize success") })
    }

    @Test
    fun aNewSessionTakesAVisitOverTenSecondsThenAPauseOverAMinute() {
        val controller = launchApp()
        // A missing key reads as 1, the first session.
        fun session() = analytics.getLong("sessions", 1L)
        // Backdating restore_timestamp before pause makes the visit last spentMillis; backdating
        // suspend_timestamp before resume makes the pause last pausedMillis.
        fun visit(spentMillis: Long, pausedMillis: Long) {
            putLong("restore_timestamp", System.currentTimeMillis() - spentMillis)
            controller.pause()
            putLong("suspend_timestamp", System.currentTimeMillis() - pausedMillis)
            controller.resume()
        }
        assertEquals(1L, session())

        // A 15 s visit followed by a 30 s pause is too short a pause, so the count stays 1 and the
        // resume removes the suspend timestamp.
        visit(spentMillis = 15_000, pausedMillis = 30_000)
        assertEquals(1L, session())
        assertFalse(analytics.contains("suspend_timestamp"))
        // A 90 s pause after a 5 s visit still keeps session 1, because the visit is under 10 s.
        visit(spentMillis = 5_000, pausedMillis = 90_000)
        assertEquals(1L, session())
        // Only a visit over 10 s followed by a pause over a minute moves the count to 2.
        visit(spentMillis = 15_000, pausedMillis = 90_000)
        assertEquals(2L, session())

        controller.pause()
        // Adjust's paused and resumed state follows the activity's lifecycle.
        assertFalse(Adjust.isResumed())
        controller.resume()
        assertTrue(Adjust.isResumed())
    }

    @Test
    fun theTimeSpentAddsUpOverTheVisitsOfEverySession() {
        val controller = launchApp()
        // The same 15 s visit and 90 s pause as above start session 2.
        putLong("restore_timestamp", System.currentTimeMillis() - 15_000)
        controller.pause()
        putLong("suspend_timestamp", System.currentTimeMillis() - 90_000)
        controller.resume()
        assertEquals(2L, analytics.getLong("sessions", 1L))

        // The first visit of the new session is timed too.
        assertTrue(analytics.contains("restore_timestamp"))
        putLong("restore_timestamp", System.currentTimeMillis() - 4_000)
        controller.pause()
        val last = analytics.getLong("last_spent_millis", 0L)
        // The visit is backdated 4 s, and the test's own run time adds a little, hence the range
        // 4000 to 5000 ms.
        assertTrue(last in 4_000L..5_000L)
        val total = analytics.getLong("total_spent_millis", 0L)
        // The total is the earlier 15 s visit plus this 4 s one, about 19 s, with up to 1 s of
        // slack.
        assertTrue(total in 19_000L..20_000L)
    }
}
