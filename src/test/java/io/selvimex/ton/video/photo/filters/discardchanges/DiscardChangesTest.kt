package io.selvimex.ton.video.photo.filters.discardchanges

import android.app.Application
import android.view.View
import android.view.ViewGroup
import io.selvimex.ton.video.photo.filters.AppViewModelFactory
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.view.dialog.DiscardChangesDialog
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.settings.presentation.view.fragment.SettingsFragment
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ll.ActionType
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rateusdomain.RateUsInteractor
import unnamed.BaseFragment

/**
 * The editor asks for DISCARD_CHANGES with an ActionType. Until the editor lands, Settings (a screen
 * shown over the gallery with history, as the editor is) stands beneath the dialog and its view
 * model sends the request.
 */
@RunWith(RobolectricTestRunner::class)
class DiscardChangesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: RootActivity

    /** The resets that reach the editor's side of the shared flow. */
    private val resets = AtomicInteger()
    private lateinit var collector: Job

    @Before
    fun screenWithChangesBeneath() {
        OnboardingInteractor(app).complete()
        RateUsInteractor(app).markShown()
        activity = launchApp().get()
        val factory = activity.defaultViewModelProviderFactory as AppViewModelFactory
        collector = CoroutineScope(Dispatchers.Unconfined).launch { factory.editorResets.collect { resets.incrementAndGet() } }
        idleUntil { activity.screen() is GalleryFragment }
        activity.findViewById<View>(R.id.gallery_menu_button)!!.performClick()
        idleUntil { true }
        activity.findViewById<ViewGroup>(R.id.gallery_menu)!!.getChildAt(2).performClick()
        idleUntil { activity.screen() is SettingsFragment }
    }

    @After
    fun stopCollecting() = collector.cancel()

    private fun RootActivity.screen() = supportFragmentManager.primaryNavigationFragment

    /** The screen beneath asks for the dialog with [data], as the editor does. */
    private fun askDiscard(data: Any): DiscardChangesDialog {
        (activity.screen() as BaseFragment).viewModel().navigateWithData(NavigationEvent.DISCARD_CHANGES, data)
        idleUntil { activity.supportFragmentManager.fragments.any { it is DiscardChangesDialog } }
        return activity.supportFragmentManager.fragments.filterIsInstance<DiscardChangesDialog>().single()
    }

    private fun DiscardChangesDialog.press(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idleUntil { true }
    }

    private fun assertStaysOnTheScreenBeneath() {
        assertTrue(activity.screen() is SettingsFragment)
        assertEquals(listOf(NavigationEvent.SETTINGS), activity.router.history.stack.entries)
    }

    @Test
    fun confirmingBackClosesTheDialogAndLeavesTheScreenBeneath() {
        val dialog = askDiscard(ActionType.BACK)
        assertEquals(
            listOf("Discard current changes?", "All changes will be lost.", "Cancel", "OK"),
            visibleTexts(dialog.requireDialog().window!!.decorView),
        )

        dialog.press(R.id.discard_changes_confirm)
        idleUntil { !dialog.isAdded && activity.screen() is GalleryFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())
        assertFalse(activity.isFinishing)
        assertEquals(0, resets.get())
    }

    @Test
    fun confirmingResetResetsTheEditorsChangesAndClosesOnlyTheDialog() {
        val dialog = askDiscard(ActionType.RESET)

        dialog.press(R.id.discard_changes_confirm)
        idleUntil { !dialog.isAdded && resets.get() == 1 }
        assertStaysOnTheScreenBeneath()
    }

    @Test
    fun cancelClosesTheDialogAndStaysWithTheChanges() {
        val dialog = askDiscard(ActionType.BACK)

        dialog.press(R.id.discard_changes_cancel)
        idleUntil { !dialog.isAdded }
        assertStaysOnTheScreenBeneath()
        assertEquals(0, resets.get())
    }

    @Test
    fun confirmingAnActionThatIsNeitherDoesNothing() {
        val dialog = askDiscard(Unit)

        dialog.press(R.id.discard_changes_confirm)
        assertTrue(dialog.isAdded && dialog.requireDialog().isShowing)
        assertStaysOnTheScreenBeneath()
        assertEquals(0, resets.get())
    }
}
