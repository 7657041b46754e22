/*
 * Drives the gallery screen end to end against a MediaStoreRows provider that holds one photo and
 * one video, and checks the grid, the album spinner, the permission notice and the menu. Each test
 * launches the app, waits for the grid to fill, then clicks cells and menu entries or feeds in
 * permission results and pause/resume cycles. Navigation is checked by sending the gallery view
 * model's navigation events into a list with sentNavigation before any click. The requests are
 * then asserted rather than carried out, unless the test hands one to the router itself.
 */
package io.selvimex.ton.video.photo.filters.gallery

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.screenshot
import io.selvimex.ton.video.photo.filters.visibleTexts
import navigation.NavigateTo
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
import unnamed.MediaItemRecord
import subscriptions.SubscriptionsArgs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest {

    /**
     * The application whose permissions the tests grant through its shadow before launching.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The pair the gallery must request; the denial test compares the actual request to this set,
     * ignoring order.
     */
    private val permissions = arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
    private lateinit var mediaStore: MediaStoreRows

    /**
     * Runs before each test. Marking onboarding complete makes the launch land on the gallery, and
     * a fresh provider means every test starts from the same two rows, each with id 1 in its own
     * table.
     */
    @Before
    fun laterStartWithMedia() {
        OnboardingInteractor(app).complete()
        mediaStore = MediaStoreRows.install()
        // Album "Camera" (bucket 7), added at 100, so it is older than the video.
        mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.photo("beach.jpg", 7, "Camera", 100))
        // 65_000 ms is the duration its cell shows as "1:05".
        mediaStore.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.video("trip.mp4", 9, "Trips", 200, 65_000))
    }

    /**
     * Casts whatever screen is primary, so it throws if the gallery is not the current screen.
     */
    private fun RootActivity.gallery() = supportFragmentManager.primaryNavigationFragment as GalleryFragment

    /**
     * The !! turns a missing view into an immediate failure instead of a later null error.
     */
    private fun <T : View> RootActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun RootActivity.cells() = view<RecyclerView>(R.id.gallery_media)

    /** The navigation requests that the gallery's view model sends, taken before the router. */
    private fun RootActivity.sentNavigation(): List<NavigateTo> {
        // The list is returned live and keeps growing with every later event; the tests read it
        // afterwards with single(), last() and map.
        val sent = mutableListOf<NavigateTo>()
        val model = gallery().viewModel() as GalleryViewModel
        // Removing the fragment's observers keeps the router from acting on these events, so a
        // click only records its request.
        model.navigationEvent.removeObservers(gallery().viewLifecycleOwner)
        // getContentIfNotHandled yields each event's content once, so an event already consumed
        // elsewhere is not recorded.
        model.navigationEvent.observeForever { event -> event.getContentIfNotHandled()?.let { sent += it } }
        return sent
    }

    @Test
    fun laterStartListsTheDevicesMediaAndOpensThePickedItemInTheEditor() {
        // Granting before launch lets the gallery load media straight away instead of asking.
        shadowOf(app).grantPermissions(*permissions)
        val activity = launchApp().get()
        // Two cells, one per inserted row.
        idleUntil { activity.cells().adapter?.itemCount == 2 }

        val albums = activity.view<Spinner>(R.id.gallery_albums)
        // The spinner starts with "All", then has one entry per bucket name found in the rows.
        assertEquals(listOf("All", "Camera", "Trips"), (0 until albums.count).map { albums.getItemAtPosition(it) })
        assertTrue(visibleTexts(activity.window.decorView).containsAll(listOf("Filters", "PRO", "Menu", "All", "1:05")))
        println("Screenshot: ${screenshot(activity, "gallery")}")

        val sent = activity.sentNavigation()
        // Position 1 is beach.jpg: the video, added at 200, is newer than the photo at 100 and
        // comes first.
        activity.cells().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // single() also proves that the click sent exactly one request.
        val opened = sent.single()
        assertEquals(NavigationEvent.APPLY_FILTER, opened.target)
        val photo = opened.data as MediaItemRecord
        assertEquals("beach.jpg", photo.displayName)
        assertFalse(photo.isVideo)
        // Id 1 because the photo is the first row of the images table in MediaStoreRows.insert.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), photo.uri)
        // The editor opens the picked item.
        activity.router.navigate(opened, null)
        // sentNavigation detached the router, so the request was handed to it by hand just above;
        // the test waits here for the editor to become primary.
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is ApplyFilterFragment }
        // Back from the editor must return to the gallery, where the next steps continue.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment !is ApplyFilterFragment }

        // A photo taken meanwhile shows up first.
        mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.photo("new.jpg", 7, "Camera", 300))
        // The grid grows to three cells without a relaunch.
        idleUntil { activity.cells().adapter?.itemCount == 3 }
        // new.jpg, added at 300, is the newest item and so takes position 0.
        activity.cells().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // sent still collects here, because the observeForever from sentNavigation stays attached.
        assertEquals("new.jpg", (sent.last().data as MediaItemRecord).displayName)
    }

    @Test
    fun deniedAccessShowsTheNoticeUntilAccessIsGrantedInTheAppsSettings() {
        // No permission is granted here, so the launch leads to a permission request, which the
        // activity's shadow records.
        val controller = launchApp()
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toSet(), request.requestedPermissions.toSet())

        // Denies every requested permission, as a user would in the system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val notice = activity.view<View>(R.id.gallery_no_access)
        idleUntil { notice.isShown }
        // With no access the grid stays hidden while the notice shows.
        assertFalse(activity.cells().isShown)
        assertTrue(visibleTexts(notice).containsAll(listOf("No photo library access", "Go to app info")))

        // Back from the app's settings with nothing changed: no second request, the notice stays.
        controller.pause().resume()
        idleUntil { true }
        // The same request object shows that the resume made no new request.
        assertEquals(request, shadowOf(activity).lastRequestedPermission)
        assertTrue(notice.isShown)

        // Back with access granted: the media show.
        shadowOf(app).grantPermissions(*permissions)
        // This resume finds both permissions granted and loads the two rows.
        controller.pause().resume()
        idleUntil { activity.cells().isShown && activity.cells().adapter?.itemCount == 2 }
        assertFalse(notice.isShown)
    }

    @Test
    fun pickingAnAlbumShowsOnlyItsItems() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = launchApp().get()
        idleUntil { activity.cells().adapter?.itemCount == 2 }

        // Position 2 is "Trips", whose only item is the video.
        activity.view<Spinner>(R.id.gallery_albums).setSelection(2)
        idleUntil { activity.cells().adapter?.itemCount == 1 }
        val cell = activity.cells().findViewHolderForAdapterPosition(0)!!.itemView
        // The video's cell shows only its duration text.
        assertEquals(listOf("1:05"), visibleTexts(cell))

        // Going back to "All" brings both items back.
        activity.view<Spinner>(R.id.gallery_albums).setSelection(0)
        idleUntil { activity.cells().adapter?.itemCount == 2 }
    }

    @Test
    fun menuOpensClosesAndEachEntryGoesToItsTarget() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = launchApp().get()
        idleUntil { activity.cells().adapter?.itemCount == 2 }
        // Taken before any click, so every menu and badge request is recorded.
        val sent = activity.sentNavigation()
        val menu = activity.view<ViewGroup>(R.id.gallery_menu)

        activity.view<View>(R.id.gallery_menu_button).performClick()
        idleUntil { menu.isShown }
        // The entries, as children 0 to 2, map in order to SUPPORT, MORE_APPS and SETTINGS in the
        // assertion below.
        assertEquals(listOf("Support", "More apps", "Settings"), visibleTexts(menu))
        // Tapping the scrim closes the menu without sending anything: the final list holds only
        // the three entries and the badge.
        activity.view<View>(R.id.gallery_scrim).performClick()
        idleUntil { !menu.isShown }

        // The menu is reopened for each entry, since choosing one closes it.
        for (index in 0..2) {
            activity.view<View>(R.id.gallery_menu_button).performClick()
            idleUntil { menu.isShown }
            menu.getChildAt(index).performClick()
            idleUntil { !menu.isShown }
        }
        // The badge goes to the subscriptions screen without the menu.
        activity.view<View>(R.id.gallery_badge).performClick()

        assertEquals(
            listOf(NavigationEvent.SUPPORT, NavigationEvent.MORE_APPS, NavigationEvent.SETTINGS, NavigationEvent.SUBSCRIPTIONS_MAIN),
            sent.map { it.target }
        )
        // The badge's request carries exactly these arguments, compared by equality.
        assertEquals(SubscriptionsArgs(true, "badge", "android.main", 2), sent.last().data)
    }
}
