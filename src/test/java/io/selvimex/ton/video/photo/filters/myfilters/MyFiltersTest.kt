/*
 * Tests the My filters list in two ways. The first test saves a filter through the repository,
 * reaches the list from the presets button of the editor's filter panel, and checks that a row
 * swiped open deletes the filter from the cache and from the database. The second test drives
 * MyFiltersItemSwipeView on its own, feeding it translations and the synthetic touch events built
 * by move. It records the states the row reports through its StateHolder.
 */
package io.selvimex.ton.video.photo.filters.myfilters

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.AppViewModelFactory
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.photo
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.fragment.MyFiltersFragment
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.swipe.MyFiltersItemSwipeView
import io.selvimex.ton.video.photo.filters.visibleTexts
import kotlinx.coroutines.runBlocking
import navigation.NavigateTo
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FilterEntity
import unnamed.FragmentApplyFilterBinding
import unnamed.MediaItemRecord
import unnamed.StateHolder
import unnamed.SwipeState

@RunWith(RobolectricTestRunner::class)
class MyFiltersTest {

    /**
     * A filter in the "my_filters" group with the given id and name; every other argument is
     * fixed.
     */
    private fun myFilter(id: String, name: String) =
        FilterEntity(id, name, "my_filters", false, true, 0, true, null, 80f, 10f, 20f, null, null, null, 30f, null)

    /**
     * Dispatches one touch event to the row at height 30. When from and to differ, a batch point
     * at to is added 10 ms later, so the event's current x is to and from is kept as its history;
     * the event is recycled after dispatch.
     */
    private fun move(row: MyFiltersItemSwipeView, action: Int, from: Float, to: Float) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, from, 30f, 0)
        if (from != to) event.addBatch(time + 10, to, 30f, 1f, 1f, 0)
        row.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aSavedFilterIsListedOnThePhotoAndASwipedRowDeletesItFromTheDatabase() {
        val activity = launchApp().get()
        // The repository held by the activity's view model factory.
        val repository = (activity.defaultViewModelProviderFactory as AppViewModelFactory).filterRepository
        // Waits for the built-in filters before adding to them, so the list written below keeps
        // them.
        idleUntil { repository.getGroupedFilters(false, false).isNotEmpty() }
        runBlocking {
            // Writes the existing filters plus mine-1, then persists their order.
            repository.loadFilters(repository.getGroupedFilters(false, false).flatMap { it.items } + myFilter("mine-1", "Blue hour"), false)
            repository.persistOrder()
        }

        // Opens the editor on a photo directly through the router.
        activity.router.navigate(NavigateTo(NavigationEvent.APPLY_FILTER, MediaItemRecord(0, photo(), null, false, "", 0)), null)
        // The editor's view tag holds its binding, so waiting for that tag means the view has been
        // built.
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment?.view?.tag is FragmentApplyFilterBinding }
        val panel = (activity.supportFragmentManager.primaryNavigationFragment!!.requireView().tag as FragmentApplyFilterBinding).filterPanel
        // An adjustment change; the test then waits for the presets button to become enabled.
        panel.clarityBar.listener.onValueChanged(-30.0)
        idleUntil { panel.presetsButton.isEnabled }
        panel.presetsButton.performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is MyFiltersFragment }

        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.requireView()
        val list = screen.requireViewById<RecyclerView>(R.id.my_filters_list)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(visibleTexts(screen).contains("Blue hour"))
        // Only the user's filter is listed, none of the built-in ones.
        assertEquals(1, list.adapter!!.itemCount)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as MyFiltersItemSwipeView
        // A layout pass lets the row set leftLimit from its width; the limit is negative once
        // known.
        row.requestLayout()
        idleUntil { row.leftLimit < 0f }
        // A tap on the closed row's right end, over the Delete under it, deletes nothing.
        val end = row.width - 20f
        move(row, MotionEvent.ACTION_DOWN, end, end)
        move(row, MotionEvent.ACTION_UP, end, end)
        idleUntil { true }
        // A tap on the closed row leaves the count at 1.
        assertEquals(1, list.adapter!!.itemCount)
        // Drags left from x 100 to -60, 160 px over two moves, then releases.
        move(row, MotionEvent.ACTION_DOWN, 100f, 100f)
        move(row, MotionEvent.ACTION_MOVE, 100f, 40f)
        move(row, MotionEvent.ACTION_MOVE, 40f, -60f)
        move(row, MotionEvent.ACTION_UP, -60f, -60f)
        // The row rests open on the left, with its lower view at exactly leftLimit.
        idleUntil { row.currentState == SwipeState.LEFT }
        assertEquals(row.leftLimit, row.belowView.translationX)

        // The same tap on the now open row hits Delete.
        move(row, MotionEvent.ACTION_DOWN, end, end)
        move(row, MotionEvent.ACTION_UP, end, end)
        idleUntil { list.adapter!!.itemCount == 0 }
        // The database now holds what the cache holds: every filter but the deleted one.
        val cached = repository.getGroupedFilters(false, true).flatMap { it.items }.map { it.id }.sorted()
        val stored = idleUntilStored(repository, cached)
        // The database has caught up with the cache, and mine-1 is not in it.
        assertFalse(stored.contains("mine-1"))

        // Back leaves the list.
        screen.requireViewById<android.view.View>(R.id.my_filters_back).performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment !is MyFiltersFragment }
    }

    /**
     * Reads the stored filters anew at each check until their sorted ids equal the cached ones,
     * then returns the last read.
     */
    private fun idleUntilStored(repository: unnamed.FilterRepository, cached: List<String>): List<String> {
        var stored = emptyList<String>()
        idleUntil {
            stored = runBlocking { repository.refreshFilters() }.flatMap { it.items }.map { it.id }.sorted()
            stored == cached
        }
        return stored
    }

    @Test
    fun aRowTakesTheStateOfTheRestingPlaceItReachesAndSnapsToTheNearestOnRelease() {
        val context = RuntimeEnvironment.getApplication()
        // A row inflated on its own, outside any list.
        val row = LayoutInflater.from(context).inflate(R.layout.layout_my_filters_row, null) as MyFiltersItemSwipeView
        val states = mutableListOf<SwipeState>()
        // Records every state the row reports, in order.
        row.stateHolder = StateHolder { states += it }
        row.leftLimit = -100f

        // Between the resting places the state stays; the limit is never passed.
        row.updateTranslation(-40f)
        assertEquals(emptyList<SwipeState>(), states)
        // -150 is clamped to -100, which is the left resting place.
        row.updateTranslation(-150f)
        assertEquals(-100f, row.belowView.translationX)
        assertEquals(listOf(SwipeState.LEFT), states)

        // Released nearer the middle than the limit, the row goes back and says so.
        row.swipedWidth = 100f
        row.updateTranslation(-30f)
        move(row, MotionEvent.ACTION_UP, 0f, 0f)
        idleUntil { states.last() == SwipeState.DEFAULT }
        assertEquals(0f, row.currentX)

        // A row that swipes neither way takes a release as a click.
        var clicks = 0
        row.swipeableLeft = false
        // The listener counts clicks, so the release below can be checked as exactly one.
        row.setOnClickListener { clicks++ }
        move(row, MotionEvent.ACTION_UP, 0f, 0f)
        assertEquals(1, clicks)
    }
}
