/*
 * Tests DiscardChangesDialog from an editor that already has an edit. Setup completes onboarding,
 * marks rate-us as shown, launches the app, waits for the gallery, opens the editor on photo() and
 * sets clarity to -30. A collector counts each emission of the factory's editorResets flow, and it
 * is cancelled after each test. The dialog is reached by a back press, by the editor's reset text
 * view, or by calling navigateWithData directly, and its buttons are pressed by id.
 */
package io.selvimex.ton.video.photo.filters.discardchanges

import android.app.Application
import android.view.View
import android.view.ViewGroup
import io.selvimex.ton.video.photo.filters.AppViewModelFactory
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.view.dialog.DiscardChangesDialog
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.photo
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import actions.ActionType
import navigation.NavigateTo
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
import unnamed.FragmentApplyFilterBinding
import unnamed.FilterState
import unnamed.MediaItemRecord

/** The editor asks for DISCARD_CHANGES with an ActionType when the user leaves or resets with edits. */
@RunWith(RobolectricTestRunner::class)
class DiscardChangesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: RootActivity
    private lateinit var state: FilterState

    /** The resets that reach the editor's side of the shared flow. */
    private val resets = AtomicInteger()
    private lateinit var collector: Job

    @Before
    fun editorWithChanges() {
        OnboardingInteractor(app).complete()
        RateUsInteractor(app).markShown()
        activity = launchApp().get()
        val factory = activity.defaultViewModelProviderFactory as AppViewModelFactory
        // With Dispatchers.Unconfined the collector runs in the thread of each emission, so the
        // count is current without a dispatcher to drive.
        collector = CoroutineScope(Dispatchers.Unconfined).launch { factory.editorResets.collect { resets.incrementAndGet() } }
        // The gallery must be on screen before routing, so the editor sits above it and leaving
        // returns to it.
        idleUntil { activity.screen() is GalleryFragment }
        activity.router.navigate(NavigateTo(NavigationEvent.APPLY_FILTER, MediaItemRecord(0, photo(), null, false, "", 0)), null)
        idleUntil { activity.screen() is ApplyFilterFragment }
        val binding = activity.screen()!!.requireView().tag as FragmentApplyFilterBinding
        state = binding.mState
        binding.filterPanel.clarityBar.listener.onValueChanged(-30.0)
        // Every test starts with hasChanges true.
        idleUntil { state.hasChanges.get() }
    }

    @After
    fun stopCollecting() = collector.cancel()

    private fun RootActivity.screen() = supportFragmentManager.primaryNavigationFragment

    /** The editor asks for the dialog with [data]. */
    private fun askDiscard(data: Any): DiscardChangesDialog {
        (activity.screen() as BaseFragment).viewModel().navigateWithData(NavigationEvent.DISCARD_CHANGES, data)
        return shownDialog()
    }

    private fun shownDialog(): DiscardChangesDialog {
        idleUntil { activity.supportFragmentManager.fragments.any { it is DiscardChangesDialog } }
        // single fails if the dialog was added twice.
        return activity.supportFragmentManager.fragments.filterIsInstance<DiscardChangesDialog>().single()
    }

    private fun DiscardChangesDialog.press(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        // One pass of the main looper after the click.
        idleUntil { true }
    }

    private fun assertStaysInTheEditor() {
        assertTrue(activity.screen() is ApplyFilterFragment)
        // The history holds only the editor.
        assertEquals(listOf(NavigationEvent.APPLY_FILTER), activity.router.history.stack.entries)
    }

    @Test
    fun confirmingBackClosesTheDialogAndLeavesTheEditor() {
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = shownDialog()
        assertEquals(
            listOf("Discard current changes?", "All changes will be lost.", "Cancel", "OK"),
            visibleTexts(dialog.requireDialog().window!!.decorView),
        )

        dialog.press(R.id.discard_changes_confirm)
        // Confirming after back goes to the gallery, empties the history, keeps the activity open
        // and emits no reset.
        idleUntil { !dialog.isAdded && activity.screen() is GalleryFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())
        assertFalse(activity.isFinishing)
        assertEquals(0, resets.get())
    }

    @Test
    fun confirmingResetResetsTheEditorsChangesAndClosesOnlyTheDialog() {
        // Tapping reset in the editor while it has edits asks for the dialog.
        activity.requireViewById<View>(R.id.layout_filters_reset_tv).performClick()
        val dialog = shownDialog()

        dialog.press(R.id.discard_changes_confirm)
        // Confirming the reset emits exactly one reset, clears the edits and puts clarity back to
        // 0.
        idleUntil { !dialog.isAdded && resets.get() == 1 && !state.hasChanges.get() }
        assertEquals(0f, state.clarity.get())
        assertStaysInTheEditor()
    }

    @Test
    fun cancellingABackPressKeepsTheEditorInTheHistory() {
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = shownDialog()

        dialog.press(R.id.discard_changes_cancel)
        idleUntil { !dialog.isAdded }
        assertStaysInTheEditor()
    }

    @Test
    fun cancelClosesTheDialogAndStaysWithTheChanges() {
        val dialog = askDiscard(ActionType.BACK)

        dialog.press(R.id.discard_changes_cancel)
        idleUntil { !dialog.isAdded }
        assertStaysInTheEditor()
        assertTrue(state.hasChanges.get())
        assertEquals(0, resets.get())
    }

    @Test
    fun confirmingAnActionThatIsNeitherDoesNothing() {
        // Unit is neither a back nor a reset action.
        val dialog = askDiscard(Unit)

        dialog.press(R.id.discard_changes_confirm)
        // Confirm then leaves the dialog showing and changes nothing.
        assertTrue(dialog.isAdded && dialog.requireDialog().isShowing)
        assertStaysInTheEditor()
        assertEquals(0, resets.get())
    }
}
