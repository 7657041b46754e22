package io.selvimex.ton.video.photo.filters.rateus

import android.content.Intent
import android.net.Uri
import android.view.View
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import navigation.NavigateTo
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rateusdomain.RateUsInteractor

@RunWith(RobolectricTestRunner::class)
class RateUsTest {

    private fun rateUsDialog(activity: RootActivity): RateUsDialog {
        idleUntil { activity.supportFragmentManager.fragments.any { it is RateUsDialog } }
        return activity.supportFragmentManager.fragments.filterIsInstance<RateUsDialog>().single()
    }

    private fun RateUsDialog.texts() = visibleTexts(requireDialog().window!!.decorView)

    private fun RateUsDialog.press(id: Int) = requireView().findViewById<View>(id)!!.performClick()

    @Test
    fun dueAtStartAndRatingOpensTheStorePageAndCloses() {
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)
        idleUntil { dialog.texts() == listOf("Love the Filters app?", "Yes, I love it!", "No, I don't") }

        dialog.press(R.id.rate_us_primary)
        idleUntil { !dialog.isAdded }

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"), store.data)
    }

    @Test
    fun dislikeShowsTheApologyThenSkipCloses() {
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)

        dialog.press(R.id.rate_us_secondary)
        idleUntil {
            dialog.texts() == listOf("We are sorry to hear that you don't like our app", "Contact us", "Skip")
        }

        dialog.press(R.id.rate_us_secondary)
        idleUntil { !dialog.isAdded }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun contactUsAfterDislikeClosesThenAsksSupportWithThePayload() {
        val activity = launchApp().get()
        val dialog = rateUsDialog(activity)
        val sent = mutableListOf<NavigateTo>()
        dialog.navigator().navigationEvent.apply {
            removeObservers(dialog.viewLifecycleOwner)
            observeForever { event -> event.getContentIfNotHandled()?.let { sent += it } }
        }

        dialog.press(R.id.rate_us_secondary)
        dialog.press(R.id.rate_us_primary)

        val payload = RateUsInteractor(activity).supportPayload()
        assertEquals(
            listOf(NavigateTo(NavigationEvent.BACK, Unit), NavigateTo(NavigationEvent.SUPPORT, payload)),
            sent,
        )
    }

    @Test
    fun shownOnceEvenWhenLeftWithoutAnswer() {
        val first = launchApp()
        rateUsDialog(first.get())
        first.pause().stop().destroy()

        val again = launchApp().get()
        assertFalse(again.supportFragmentManager.fragments.any { it is RateUsDialog })
    }
}
