/*
 * Checks that the access level reported by the purchases SDK reaches three places: the gallery's
 * badge, the premium badges on the editor's filters, and the is-premium line sent to the support
 * chat. A free user is checked first; then premium is granted through the SDK's test hook and a
 * new activity is launched, where all three must change.
 */
package io.selvimex.ton.video.photo.filters.subscription

import android.view.View
import com.helpscout.beacon.ui.BeaconActivity
import com.selnodex.Selnodex
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.photo
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import navigation.NavigateTo
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FilterItem
import unnamed.FragmentApplyFilterBinding
import unnamed.MediaItemRecord

@RunWith(RobolectricTestRunner::class)
class SubscriptionStateTest {

    /** Whether the editor marks premium filters with their badge. */
    private fun editorShowsPremiumBadges(activity: RootActivity): Boolean {
        // Navigates straight to the editor with a photo record, without going through the gallery.
        activity.router.navigate(NavigateTo(NavigationEvent.APPLY_FILTER, MediaItemRecord(0, photo(), null, false, "", 0)), null)
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is ApplyFilterFragment }
        // The editor's binding is stored as the tag of its root view.
        val binding = activity.supportFragmentManager.primaryNavigationFragment!!.requireView().tag as FragmentApplyFilterBinding
        // The filter list fills after the screen shows; without this wait any() would be false
        // whatever the access.
        idleUntil { binding.mState.filterItems.isNotEmpty() }
        // Only FilterItem entries count; other kinds of item in the list are ignored.
        return binding.mState.filterItems.filterIsInstance<FilterItem>().any { it.showBadge }
    }

    /** What the support chat is told of the user's access. */
    private fun supportIsPremium(activity: RootActivity): String {
        // Earlier started activities are cleared, so the next one read is the support chat.
        shadowOf(activity).clearNextStartedActivities()
        activity.router.navigate(NavigateTo(NavigationEvent.SUPPORT, Unit), null)
        // The chat activity is built from the captured intent, so the texts it shows can be read.
        val chat = Robolectric.buildActivity(BeaconActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // single fails if the is-premium line is missing or shown twice.
        return visibleTexts(chat.window.decorView).single { it.startsWith("is-premium: ") }
    }

    @Test
    fun theAccessThePurchasesReportReachesTheGalleryTheEditorAndSupport() {
        // Onboarding is marked done so the launch lands on the gallery, where gallery_badge lives.
        OnboardingInteractor(RuntimeEnvironment.getApplication()).complete()
        val activity = launchApp().get()
        assertTrue(activity.requireViewById<View>(R.id.gallery_badge).isShown)
        assertTrue(editorShowsPremiumBadges(activity))
        assertEquals("is-premium: false", supportIsPremium(activity))

        Selnodex.grantAccessLevelForTest("premium")
        val again = launchApp().get()
        // Access is read after launch, so the badge may still show at first and the test waits for
        // it to hide.
        idleUntil { !again.requireViewById<View>(R.id.gallery_badge).isShown }
        assertTrue(!editorShowsPremiumBadges(again))
        assertEquals("is-premium: true", supportIsPremium(again))
    }
}
