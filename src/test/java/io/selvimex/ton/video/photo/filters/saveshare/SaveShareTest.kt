/*
 * Exercises the save-and-share sheet shown after a save. Before each test the onboarding is
 * completed, media permissions are granted, rate-us is marked shown and MediaStoreRows is
 * installed as the media store. Each test inserts an edited photo or video, launches the app and
 * opens the sheet through the router with SAVE_SHARE, as the editor does, then presses its
 * buttons. Outcomes are read from the intents the activity started and from two counters: the
 * cross-promo's shared flag and save_count in the analytics preferences.
 */
package io.selvimex.ton.video.photo.filters.saveshare

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import io.selvimex.ton.video.photo.filters.AppViewModelFactory
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.gallery.MediaStoreRows
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.saveshare.presentation.view.dialog.SaveShareDialog
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.time.Duration
import navigation.NavigateTo
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rateusdomain.RateUsInteractor
import unnamed.SaveShareNavData

@RunWith(RobolectricTestRunner::class)
class SaveShareTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var mediaStore: MediaStoreRows

    @Before
    fun laterStartWithAccessAndWithoutRateUs() {
        OnboardingInteractor(app).complete()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Marking rate-us as shown keeps its dialog from appearing at launch and covering the
        // sheet.
        RateUsInteractor(app).markShown()
        mediaStore = MediaStoreRows.install()
    }

    /** What the cross-promo has counted of the reports: a pending share, and the saves. */
    private fun RootActivity.reports(): Pair<Boolean, Long> {
        // Reaches the cross-promo through the activity's view model factory, so the test reads the
        // object the factory holds.
        val crossPromo = (defaultViewModelProviderFactory as AppViewModelFactory).crossPromo
        val saves = app.getSharedPreferences("analytics", Context.MODE_PRIVATE).getLong("save_count", 0L)
        // The first value is whether a share is pending; the second is the saves counted so far, 0
        // when the key is absent.
        return crossPromo.shareStats.state.hasShared to saves
    }

    /** Opens the sheet as the editor does after a save, and returns it once it shows. */
    private fun RootActivity.openSheet(media: SaveShareNavData): SaveShareDialog {
        router.navigate(NavigateTo(NavigationEvent.SAVE_SHARE, media), null)
        // Waits until the sheet is resumed, not just added, so its view exists and its buttons can
        // be clicked.
        idleUntil { supportFragmentManager.findFragmentByTag("save_share")?.isResumed == true }
        return supportFragmentManager.findFragmentByTag("save_share") as SaveShareDialog
    }

    /** Presses the button and lets the sheet's confirmation pause pass. */
    private fun SaveShareDialog.press(id: Int) {
        // Every button, the share buttons included, first shows "Saved to photos". The 2 s idle
        // lets that confirmation's timed step finish before the next press.
        requireView().findViewById<android.view.View>(id)!!.performClick()
        idleUntil { visibleTexts(requireView()).contains("Saved to photos") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    /**
     * Each call takes one recorded intent off the shadow's queue, so a later call returns the next
     * intent or null.
     */
    private fun RootActivity.sent(): Intent? = shadowOf(this).nextStartedActivity

    @Test
    fun afterASaveTheSheetSharesToInstagramAndOtherAppsAndSavesToPhotos() {
        // Registering this package makes the share button send to it directly; in the second test,
        // without the package, the button opens its store page instead.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val photo = mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.photo("edited.jpg", 7, "TON", 100))
        val activity = launchApp().get()
        val sheet = activity.openSheet(SaveShareNavData(photo, false))
        assertEquals(listOf("Save to photos", "Share to Instagram", "Other"), visibleTexts(sheet.requireView()))

        sheet.press(R.id.save_share_share)
        val instagram = activity.sent()!!
        assertEquals(Intent.ACTION_SEND, instagram.action)
        assertEquals("com.instagram.android", instagram.`package`)
        assertEquals("image/*", instagram.type)
        assertEquals(photo, instagram.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // A share to the installed app sets the pending share but leaves save_count at 0.
        idleUntil { activity.reports() == (true to 0L) }

        sheet.press(R.id.save_share_copy)
        val chooser = activity.sent()!!
        // Other wraps a plain send in a chooser. The inner intent has no package, so any app can
        // take it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val other = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, other.action)
        assertNull(other.`package`)
        assertEquals(photo, other.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The chooser share changes neither counter.
        assertEquals(true to 0L, activity.reports())

        // Save closes the sheet, adds one to save_count and starts no activity.
        sheet.press(R.id.save_share_save)
        idleUntil { !sheet.isAdded }
        assertEquals(true to 1L, activity.reports())
        assertNull(activity.sent())
    }

    @Test
    fun withoutInstagramShareOpensItsStorePageUnreportedAndAVideoGoesToOtherAppsAsAVideo() {
        val video = mediaStore.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.video("edited.mp4", 7, "TON", 100, 5_000))
        val activity = launchApp().get()
        val sheet = activity.openSheet(SaveShareNavData(video, true))

        // Without the package installed, the share button starts the store page instead of a send.
        sheet.press(R.id.save_share_share)
        val store = activity.sent()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"), store.data)

        sheet.press(R.id.save_share_copy)
        val other = activity.sent()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", other.type)
        assertEquals(video, other.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // The sheet stays open after both presses, and neither press is counted in the reports.
        assertFalse(sheet.isRemoving)
        assertEquals(false to 0L, activity.reports())
    }
}
