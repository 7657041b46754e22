/*
 * Tests the cross-promo logic that the application's view model factory exposes: store review
 * prompts and rate-us dialogs driven by save and share counts, and the cross-promo modal that
 * opens at start. Store stands in for the review client and counts its prompts. The tests steer
 * the rules by writing the analytics and remote_config preferences, and track() records an action
 * and then drains the main looper. The plugin's progress is read from ShadowLog under the
 * FlutterPluginRepository tag.
 */
package io.selvimex.ton.video.photo.filters.crosspromo

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import io.flutter.embedding.android.FlutterActivity
import io.selvimex.ton.video.photo.filters.FiltersApplication
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rateusdomain.RateUsInteractor
import unnamed.ExportAction

@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {

    private val app = RuntimeEnvironment.getApplication() as FiltersApplication

    /**
     * A getter, so each use reads the factory's current object.
     */
    private val crossPromo get() = app.viewModelFactory.crossPromo

    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private val analytics get() = app.getSharedPreferences("analytics", 0)

    /** The store's review, as the review package fakes it for tests, counting the prompts shown. */
    private class Store(context: Context) : FakeReviewManager(context) {
        var prompts = 0

        override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> {
            prompts++
            return super.launchReviewFlow(activity, info)
        }
    }

    private fun track(action: ExportAction) {
        runBlocking { crossPromo.track(action) }
        // Runs the main looper once, so that work track posted takes effect before the asserts.
        idleUntil { true }
    }

    private fun RootActivity.rateUsDialogs() = supportFragmentManager.fragments.filterIsInstance<RateUsDialog>()

    /** Waits until the start's cross-promo check has had the plugin's answer. */
    private fun crossPromoAnswered() = idleUntil {
        ShadowLog.getLogsForTag("FlutterPluginRepository").any { it.msg.startsWith("[CROSS_PROMO] cross_promo_init success") }
    }

    @Test
    fun savesAndSharesAreCountedUpToTheReviewPrompt() {
        RateUsInteractor(app).markShown()
        val store = Store(app)
        // The fake is in place before the app starts and asks for reviewInfo.
        crossPromo.clientHolder.client = store
        val controller = launchApp()
        val activity = controller.get()
        idleUntil { crossPromo.clientHolder.reviewInfo != null }

        // The third save asks for the store's review.
        repeat(2) { track(ExportAction.SAVE) }
        assertEquals(0, store.prompts)
        track(ExportAction.SAVE)
        assertEquals(1, store.prompts)

        // A share leaves the app: it counts when the app is started again; the second asks rate-us.
        track(ExportAction.SHARE)
        // Restarting the activity stands for coming back to the app after a share.
        controller.pause().stop().restart().resume()
        idleUntil { true }
        // One share is not yet enough for rate-us.
        assertEquals(emptyList<RateUsDialog>(), activity.rateUsDialogs())
        track(ExportAction.SHARE)
        controller.pause().stop().restart().resume()
        idleUntil { activity.rateUsDialogs().size == 1 }
        // The shares bring up rate-us, not a second store prompt.
        assertEquals(1, store.prompts)
    }

    @Test
    fun countsRunOnlyWhileAReviewIsDueAndAPromptStartsThemAgain() {
        RateUsInteractor(app).markShown()
        val store = Store(app)
        crossPromo.clientHolder.client = store
        val remoteConfig = app.getSharedPreferences("remote_config", 0)
        // With an install age of Long.MAX_VALUE, no review is due yet.
        remoteConfig.edit().putLong("request_review_install_age_millis", Long.MAX_VALUE).commit()
        val controller = launchApp()
        idleUntil { crossPromo.clientHolder.reviewInfo != null }

        repeat(4) { track(ExportAction.SAVE) }
        assertEquals(0, store.prompts)
        // Saves made while no review is due are not counted at all.
        assertEquals(0L, analytics.getLong("save_count", 0L))

        // Due now, and two saves make the count: a share counted before starts again from zero.
        remoteConfig.edit().putLong("request_review_install_age_millis", 0L)
            .putLong("request_review_saved_to_photos", 2L).commit()
        track(ExportAction.SHARE)
        controller.pause().stop().restart().resume()
        // The share is counted at the restart.
        assertEquals(1L, analytics.getLong("share_count", 0L))
        repeat(2) { track(ExportAction.SAVE) }
        assertEquals(1, store.prompts)
        // The prompt also reset the share count.
        assertEquals(0L, analytics.getLong("share_count", 0L))
    }

    @Test
    fun rateUsAskedByBothRulesAtOneStartShowsOnce() {
        analytics.edit().putLong("share_count", 1L).commit()
        // The stored count of 1 plus this share are both in place before launch.
        track(ExportAction.SHARE)

        val activity = launchApp().get()
        idleUntil { activity.rateUsDialogs().isNotEmpty() }
        // Only one dialog, even though both rules call for it at this start.
        assertEquals(1, activity.rateUsDialogs().size)
        // The share rule did ask: it counted the share, which made the count and reset it.
        assertEquals(0L, analytics.getLong("share_count", 0L))
    }

    @Test
    fun theCrossPromoModalShowsFromTheStartSessionOnceASession() {
        RateUsInteractor(app).markShown()
        // In the first session the modal does not open.
        val first = launchApp().get()
        crossPromoAnswered()
        assertNull(shadowOf(first).nextStartedActivity)

        analytics.edit().putLong("sessions", 2L).commit()
        // The log is cleared so that crossPromoAnswered waits for this launch's line and not an
        // earlier one.
        ShadowLog.reset()
        val second = launchApp().get()
        crossPromoAnswered()
        assertEquals(FlutterActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        // The session in which the modal showed is recorded, and this keeps it from opening again
        // in that session.
        assertEquals(2L, analytics.getLong("modal_shown_session", -1L))

        // Once shown in a session, it is not asked for again in that session.
        ShadowLog.reset()
        val third = launchApp().get()
        // Waits for the config load instead, then runs the looper once more, so anything posted
        // after it runs before the check.
        idleUntil { ShadowLog.getLogsForTag("FlutterPluginRepository").any { it.msg.contains("load_marketing_config success") } }
        idleUntil { true }
        assertNull(shadowOf(third).nextStartedActivity)

        // Switched off in the remote config, the plugin is not even started.
        analytics.edit().putLong("sessions", 3L).commit()
        app.getSharedPreferences("remote_config", 0).edit().putBoolean("cross_promo_enabled", false).commit()
        ShadowLog.reset()
        val fourth = launchApp().get()
        idleUntil { true }
        assertNull(shadowOf(fourth).nextStartedActivity)
        // No line under the plugin's tag means the plugin was never started.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("FlutterPluginRepository").map { it.msg })
    }
}
