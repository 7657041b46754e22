/*
 * Drives the Settings screen in a Robolectric app where onboarding is complete and rate-us has
 * already been asked, so every launch lands on the gallery. Each test reaches Settings through
 * openSettings, which opens the gallery's menu, clicks its third entry and waits for
 * SettingsFragment to become the primary navigation fragment. The tests then check the texts
 * shown, the router's history stack on the way in and out, the view intents started for the two
 * legal pages, and that clearing data empties preferences, databases and files so the next launch
 * starts at onboarding.
 */
package io.selvimex.ton.video.photo.filters.settings

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.screenshot
import io.selvimex.ton.video.photo.filters.settings.presentation.view.fragment.SettingsFragment
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.io.File
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import rateusdomain.RateUsInteractor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    /**
     * The same application object is used by the setup, the storage checks and the interactors, so
     * they all read and write the same files.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A later start: onboarding done and rate-us asked, so the gallery shows alone. */
    @Before
    fun laterStart() {
        // These flags must be stored before launchApp, because the first screen is chosen from
        // them; the clear-data test relies on the button undoing the first flag.
        OnboardingInteractor(app).complete()
        RateUsInteractor(app).markShown()
    }

    /**
     * The screen is the fragment manager's primary navigation fragment; the !! fails the test if
     * no fragment has that role.
     */
    private fun RootActivity.screen() = supportFragmentManager.primaryNavigationFragment!!

    private fun RootActivity.press(id: Int) {
        findViewById<View>(id)!!.performClick()
        // The condition is already true, so the wait ends at its first check; callers that need a
        // given screen wait for it themselves, as openSettings does.
        idleUntil { true }
    }

    /** Opens Settings the way a user does: the gallery's menu, then its Settings entry. */
    private fun openSettings(activity: RootActivity) {
        // The menu button belongs to the gallery, so findViewById would give null before the
        // gallery is shown.
        idleUntil { activity.screen() is GalleryFragment }
        activity.press(R.id.gallery_menu_button)
        // Child index 2 of the menu is taken as Settings, and SupportTest clicks index 0 as
        // Support, so reordering the menu breaks both tests.
        activity.findViewById<ViewGroup>(R.id.gallery_menu)!!.getChildAt(2).performClick()
        idleUntil { activity.screen() is SettingsFragment }
    }

    @Test
    fun galleryMenuOpensSettingsWithTheVersionAndBackReturns() {
        val activity = launchApp().get()
        openSettings(activity)
        // The list fixes the order and the exact wording of every text, including the version
        // name, so a new row or a new version name changes it.
        assertEquals(
            listOf("Back", "Settings", "Privacy policy", "Terms of service", "Clear user data", "Version", "1.0"),
            visibleTexts(activity.screen().requireView()),
        )
        // Opening Settings leaves exactly one SETTINGS entry in the history; the gallery adds
        // none.
        assertEquals(listOf(NavigationEvent.SETTINGS), activity.router.history.stack.entries)
        println("Screenshot: ${screenshot(activity, "settings")}")

        // The screen's own back button must pop that entry, leaving the stack empty.
        activity.press(R.id.settings_back)
        assertTrue(activity.screen() is GalleryFragment)
        assertTrue(activity.router.history.stack.entries.isEmpty())

        // The device's Back does the same.
        openSettings(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.screen() is GalleryFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())
        // The system Back only pops Settings and does not close the app.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun privacyPolicyAndTermsOpenTheirPagesAndSettingsStays() {
        val activity = launchApp().get()
        openSettings(activity)

        // Each press is followed by reading the next started activity, which consumes it, so pages
        // holds the privacy intent first and the terms intent second.
        val pages = listOf(R.id.settings_privacy_policy, R.id.settings_terms).map {
            activity.press(it)
            shadowOf(activity).nextStartedActivity
        }

        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), pages.map { it.action })
        assertEquals(
            listOf(Uri.parse("https://selvimex.io/privacy-policy"), Uri.parse("https://selvimex.io/terms-of-use")),
            pages.map { it.data },
        )
        // Opening an outside page must not navigate away from Settings.
        assertTrue(activity.screen() is SettingsFragment)
    }

    @Test
    fun clearDataForgetsWhatTheAppStoredSoTheNextStartIsAFirstOne() {
        val activity = launchApp().get()
        openSettings(activity)
        val prefs = File(app.applicationInfo.dataDir, "shared_prefs")
        // Waits until both preference files are on disk, so the clear below has something to
        // delete and the later checks really test it.
        idleUntil { prefs.list()?.toSet().orEmpty().containsAll(setOf("onboarding.xml", "rate_us.xml")) }
        app.openOrCreateDatabase("filters.db", 0, null).close()
        // The nested directory checks that clearing removes folders too, because the filesDir must
        // end up empty.
        File(app.filesDir, "saved/filter.json").apply { parentFile!!.mkdirs() }.writeText("{}")

        activity.press(R.id.settings_clear_data)

        assertTrue(activity.screen() is SettingsFragment)
        assertFalse(OnboardingInteractor(app).isCompleted())
        // Reads the rate_us preferences directly, so every key must be gone, not only the one the
        // interactor reads.
        assertTrue(app.getSharedPreferences("rate_us", Context.MODE_PRIVATE).all.isEmpty())
        assertTrue(app.databaseList().isEmpty())
        assertTrue(app.filesDir.list()!!.isEmpty())

        val next = launchApp().get()
        // A new launch on the same storage now starts at onboarding, so the cleared flag alone
        // decides the first screen.
        assertTrue(next.screen() is OnboardingFragment)
    }
}
