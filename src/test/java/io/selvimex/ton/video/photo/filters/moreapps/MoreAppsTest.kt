/*
 * Checks the More apps screen: it is reached from the gallery menu, shows four cards whose taps
 * start store-page intents, and returns with Back. It also checks how colour and id arguments
 * shape the screen and its cards. Two tests go through the router, while the colour test places
 * MoreAppsFragment directly with open, passing its own argument Bundle. Cards are read through
 * card, which scrolls a position into view first, and their views through the adapter holder's
 * binding.
 */
package io.selvimex.ton.video.photo.filters.moreapps

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.android.moreapps.presentation.view.fragment.MoreAppsFragment
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.screenshot
import io.selvimex.ton.video.photo.filters.visibleTexts
import navigation.NavigateTo
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.MoreAppsAdapter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreAppsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Store pages in card order; tapping a card is expected to open the page at its own position.
     */
    private val storePages = listOf("feedplanner", "fontkeyboard", "videoeditor", "photofilters")
        .map { Uri.parse("https://play.google.com/store/apps/details?id=com.example.$it") }

    @Test
    fun galleryMenuOpensTheFourAppsATapOpensItsStorePageAndBackReturns() {
        // Skips onboarding, so the launch shows the gallery.
        OnboardingInteractor(app).complete()
        val activity = launchApp().get()
        idleUntil { activity.screen() is GalleryFragment }
        val menu = activity.view<ViewGroup>(R.id.gallery_menu)
        activity.view<View>(R.id.gallery_menu_button).performClick()
        idleUntil { menu.isShown }
        // Child 1 of the gallery menu is the More apps entry.
        menu.getChildAt(1).performClick()
        // Waits both for the screen and for at least one bound row, so the texts below are
        // present.
        idleUntil { activity.screen() is MoreAppsFragment && activity.list().childCount > 0 }

        val texts = visibleTexts(activity.screen().requireView())
        // Only the first five texts are checked: the header and the first card.
        assertEquals(listOf("Back", "More apps", "Feed Planner", "Plan your feed for Instagram", "Get"), texts.take(5))
        assertEquals(4, activity.list().adapter!!.itemCount)
        println("Screenshot: ${screenshot(activity, "more-apps")}")
        // card scrolls to each position, so cards beyond the first screenful get bound too.
        val cards = (0..3).map { activity.card(it) }
        assertEquals(listOf("Feed Planner", "Font Keyboard", "Video Editor", "Photo Filters"), cards.map { it.binding.titleText.text.toString() })
        assertEquals(
            listOf("Plan your feed for Instagram", "Cool fonts and symbols", "Edit your photo and video", "LR presets and photo filters"),
            cards.map { it.binding.subtitleText.text.toString() },
        )
        // Each card's image view has a drawable set.
        cards.forEach { assertNotNull(it.binding.mboundView1.drawable) }

        activity.card(0).itemView.performClick()
        idleUntil { true }
        // nextStartedActivity takes the intent the card started and removes it from the shadow's
        // record.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(storePages[0], opened.data)

        activity.view<View>(R.id.more_apps_back).performClick()
        idleUntil { activity.screen() is GalleryFragment }
        // An empty history shows that the gallery is the root again and More apps was removed, not
        // kept underneath.
        assertTrue(activity.router.history.stack.entries.isEmpty())
    }

    @Test
    fun eachCardOpensItsOwnAppsStorePage() {
        // There is no onboarding completion here; the router is told to show More apps directly,
        // with Unit as data.
        val activity = launchApp().get()
        activity.router.navigate(NavigateTo(NavigationEvent.MORE_APPS, Unit), null)
        idleUntil { activity.screen() is MoreAppsFragment && activity.list().childCount > 0 }

        // Clicking from the last card back to the first pairs each click with the next recorded
        // intent, so a card that opened another card's page would break the expected order.
        val opened = (3 downTo 0).map { position ->
            activity.card(position).itemView.performClick()
            idleUntil { true }
            shadowOf(activity).nextStartedActivity.data
        }
        assertEquals(storePages.reversed(), opened)
    }

    @Test
    fun theArgumentsColoursPaintTheScreenAndCardsAndMissingOnesFallBack() {
        val activity = launchApp().get()
        val colour = { resource: Int -> ContextCompat.getColor(activity, resource) }
        val blue = R.color.android_sdk_more_apps_dodger_blue_permanent
        val yellow = R.color.android_sdk_more_apps_golden_fizz_permanent
        val turquoise = R.color.android_sdk_more_apps_bright_turquoise_permanent
        // Three colour resources and four ids, one of them unknown and one repeated.
        activity.open(bundleOf(
            "more_apps_background_color_resource" to blue,
            "more_apps_back__color_resource" to yellow,
            "more_apps_title_color_resource" to turquoise,
            "more_apps_ids" to arrayOf("TON", "UNKNOWN", "FLTR", "TON"),
        ))

        val screen = activity.screen().requireView()
        assertEquals(colour(blue), (screen.background as ColorDrawable).color)
        assertEquals(colour(yellow), activity.view<TextView>(R.id.more_apps_back).currentTextColor)
        assertEquals(colour(turquoise), activity.view<TextView>(R.id.more_apps_title).currentTextColor)
        // The unknown id is dropped and the repeated one kept, which gives three cards.
        assertEquals(3, activity.list().adapter!!.itemCount)
        val cards = (0..2).map { activity.card(it).binding }
        assertEquals(listOf("Video Editor", "Photo Filters", "Video Editor"), cards.map { it.titleText.text.toString() })
        // Each card's background takes the background colour argument.
        cards.forEach { assertEquals(colour(blue), it.mboundView0.cardBackgroundColor.defaultColor) }
        // The video editor's logo sits on a gradient, the photo filters' on its colour, inside a border.
        assertTrue(cards[0].accentView.background is GradientDrawable)
        // The Photo Filters accent uses the title colour argument.
        assertEquals(colour(turquoise), (cards[1].accentView.background as ColorDrawable).color)
        // The info icon is hidden on the Video Editor card and shown on the Photo Filters card.
        assertEquals(listOf(View.GONE, View.VISIBLE), cards.take(2).map { it.infoIcon.visibility })

        // A colour of 0 or none at all: white behind, black for Back and the title; the cards get the
        // 0 itself and are clear.
        activity.open(bundleOf("more_apps_background_color_resource" to 0, "more_apps_ids" to arrayOf("FONTS")))
        val white = colour(R.color.android_sdk_more_apps_white)
        val black = colour(R.color.android_sdk_more_apps_black)
        assertEquals(white, (activity.screen().requireView().background as ColorDrawable).color)
        assertEquals(black, activity.view<TextView>(R.id.more_apps_back).currentTextColor)
        assertEquals(black, activity.view<TextView>(R.id.more_apps_title).currentTextColor)
        assertEquals(Color.TRANSPARENT, activity.card(0).binding.mboundView0.cardBackgroundColor.defaultColor)
        // The FONTS card's accent is dodger blue, though no argument names that colour here.
        assertEquals(colour(blue), (activity.card(0).binding.accentView.background as ColorDrawable).color)
    }

    /** Shows the More apps screen with [arguments], as the router would with its own. */
    private fun RootActivity.open(arguments: android.os.Bundle) {
        // The arguments are set before the transaction, so the fragment has them when it builds
        // its view.
        val fragment = MoreAppsFragment().apply { this.arguments = arguments }
        // commitNow runs the replace at once, so the fragment's view exists when the wait starts;
        // making it primary lets screen() find it.
        supportFragmentManager.beginTransaction()
            .replace(io.selvimex.ton.video.photo.filters.root.R.id.root_nav_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .commitNow()
        // Returns only once at least one row is bound.
        idleUntil { list().childCount > 0 }
    }

    private fun <T : View> RootActivity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * The !! fails the test if no screen is primary.
     */
    private fun RootActivity.screen(): Fragment = supportFragmentManager.primaryNavigationFragment!!

    private fun RootActivity.list() = view<RecyclerView>(R.id.more_apps_list)

    /** The card at [position], scrolled into view. */
    private fun RootActivity.card(position: Int): MoreAppsAdapter.Holder {
        // A holder exists only for laid-out positions, so the list is scrolled first and the
        // lookup then waits for the holder.
        list().scrollToPosition(position)
        idleUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position) as MoreAppsAdapter.Holder
    }
}
