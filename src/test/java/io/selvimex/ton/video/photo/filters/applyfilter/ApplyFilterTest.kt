/*
 * Drives the photo editor through the launched RootActivity under Robolectric. Each test routes to
 * APPLY_FILTER with a MediaItemRecord holding a photo Uri, then waits until the filter list has
 * rows. The fragment's binding is taken from its root view's tag, and its mState holds the
 * observable fields the asserts read. Filters and categories are chosen by tapping real
 * RecyclerView rows. Saved output is checked in the device's MediaStore, under the Pictures/TON
 * path.
 */
package io.selvimex.ton.video.photo.filters.applyfilter

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.photo
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.fragment.MyFiltersFragment
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import unnamed.FilterItem
import unnamed.MediaItemRecord
import unnamed.FragmentApplyFilterBinding

@RunWith(RobolectricTestRunner::class)
class ApplyFilterTest {

    /**
     * Waits in two steps: first until the router makes the editor the primary navigation fragment,
     * then until the filter adapter has items, because pickFilter needs rows it can tap.
     */
    private fun openEditor(activity: RootActivity, uri: Uri): FragmentApplyFilterBinding {
        activity.router.navigate(NavigateTo(NavigationEvent.APPLY_FILTER, MediaItemRecord(0, uri, null, false, "", 0)), null)
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is ApplyFilterFragment }
        // The binding is read from the root view's tag, so the fragment must keep it there or this
        // cast fails.
        val binding = activity.supportFragmentManager.primaryNavigationFragment!!.requireView().tag as FragmentApplyFilterBinding
        idleUntil { (binding.filterPanel.filtersList.adapter?.itemCount ?: 0) > 0 }
        return binding
    }

    /**
     * index counts FilterItem entries only, because filterItems also holds category headers. The
     * adapter position is therefore found again with indexOf. For example, with a header at 0 and
     * filters from 1, index 2 maps to position 3.
     */
    private fun pickFilter(binding: FragmentApplyFilterBinding, index: Int): FilterItem {
        val list = binding.filterPanel.filtersList
        val item = binding.mState.filterItems.filterIsInstance<FilterItem>()[index]
        val position = binding.mState.filterItems.indexOf(item)
        // RecyclerView only has holders for rows on screen, so the list is scrolled first and the
        // click waits until the holder exists.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Returns only once the state names this item's label as selected, so callers can read the
        // panel right away.
        idleUntil { binding.mState.selectedFilter.get() == item.label }
        return item
    }

    private fun RootActivity.shows(tag: String) = supportFragmentManager.findFragmentByTag(tag) != null

    /**
     * Reads every image row in external storage and keeps id and MIME type for those whose
     * RELATIVE_PATH starts with Pictures/TON. The sequence ends when the cursor has no next row,
     * and use closes the cursor.
     */
    private fun savedRows(activity: RootActivity): List<Pair<Long, String>> {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH)
        return activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)!!.use { rows ->
            generateSequence { if (rows.moveToNext()) Triple(rows.getLong(0), rows.getString(1), rows.getString(2)) else null }
                .filter { it.third.startsWith("Pictures/TON") }.map { it.first to it.second }.toList()
        }
    }

    @Test
    fun aPickedPhotoWithAFilterIsSavedAsAJpegToTheDevicesPictures() {
        val activity = launchApp().get()
        val binding = openEditor(activity, photo())
        val item = pickFilter(binding, 2)
        // Choosing a filter also sets the contrast slider to that filter's contrast setting.
        assertEquals(item.settings!!.contrast, binding.filterPanel.contrastBar.value.toFloat())

        binding.actionButton.performClick()
        // The save_share fragment showing up marks the end of the save.
        idleUntil { activity.shows("save_share") }

        // single requires exactly one row, so a double save would fail here.
        val (id, mimeType) = savedRows(activity).single()
        assertEquals("image/jpeg", mimeType)
        val jpeg = activity.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))!!
            .use { it.readBytes() }
        // The width 40 is that of the 40x30 bitmap photo() makes, so the saved JPEG keeps the
        // source width.
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)
        assertTrue(binding.mState.saved.get())
        assertTrue(ShadowLog.getLogsForTag("Timer").any { it.msg.endsWith("photo_saved") })
    }

    @Test
    fun aPhotoThatCannotBeReadShowsTheErrorDialogAndSavesNothing() {
        val activity = launchApp().get()
        // Only the Uri that photo() registers has a stream behind it, so this one cannot be read.
        val binding = openEditor(activity, Uri.parse("content://io.selvimex.test.photos/missing"))

        binding.actionButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue(savedRows(activity).isEmpty())
        assertFalse(binding.mState.saved.get())
        // busy must fall back to false after the failure.
        assertFalse(binding.mState.busy.get())
        assertFalse(activity.shows("save_share"))
    }

    @Test
    fun leavingWithEditsAsksToDiscardThemAndWithoutEditsCloses() {
        val activity = launchApp().get()
        val binding = openEditor(activity, photo())
        val editor = activity.supportFragmentManager.primaryNavigationFragment

        // Picking a filter counts as an edit.
        pickFilter(binding, 0)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.shows("discard_changes") }
        // With an edit, back shows the discard_changes dialog and the editor stays the primary
        // fragment.
        assertEquals(editor, activity.supportFragmentManager.primaryNavigationFragment)

        // Tapping the preview clears the selection and the edits, and sets intensity back to 100.
        binding.filterPanel.previewImage.performClick()
        idleUntil { !binding.mState.hasChanges.get() && binding.mState.selectedFilter.get() == null }
        assertEquals(100f, binding.mState.intensity.get())
        activity.onBackPressedDispatcher.onBackPressed()
        // Without edits, back closes the editor outright, and the router's history ends empty.
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment !is ApplyFilterFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())
    }

    @Test
    fun aTappedCategoryShowsItsHeaderFirstFollowedByItsFilters() {
        val activity = launchApp().get()
        val binding = openEditor(activity, photo())
        val categories = binding.filterPanel.categoriesList
        val filters = binding.filterPanel.filtersList
        val layout = filters.layoutManager as LinearLayoutManager
        // A later category is chosen first and then an earlier one, so the filter list must scroll
        // both forward and back.
        for (header in listOf(binding.mState.categoryItems[2], binding.mState.categoryItems[1])) {
            val position = binding.mState.categoryItems.indexOf(header)
            categories.scrollToPosition(position)
            idleUntil { categories.findViewHolderForAdapterPosition(position) != null }
            categories.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            // The header object is in both categoryItems and filterItems, and its filterItems
            // index is where the filter list has to come to rest.
            val start = binding.mState.filterItems.indexOf(header)
            // The position check is only meaningful once the list has stopped scrolling.
            idleUntil { filters.scrollState == RecyclerView.SCROLL_STATE_IDLE && layout.findFirstVisibleItemPosition() == start }
            // The row after a header is a filter, and part of the category shows below the header.
            assertTrue(binding.mState.filterItems[start + 1] is FilterItem)
            assertTrue(layout.findLastVisibleItemPosition() > start)
        }
    }

    @Test
    fun theSlidersChangeTheFilterAndThePanelButtonsSendTheirTargets() {
        val activity = launchApp().get()
        val binding = openEditor(activity, photo())
        val panel = binding.filterPanel
        // Before any edit, the saturation button is disabled.
        assertFalse(panel.saturationButton.isEnabled)

        // Calls the slider's listener directly, as a drag would.
        panel.clarityBar.listener.onValueChanged(-30.0)
        // The label shows -30 with no decimals, even though the value passed is a Double.
        idleUntil { panel.clarityValue.text.toString() == "-30" }
        assertEquals(-30f, binding.mState.clarity.get())
        assertTrue(binding.mState.hasChanges.get())
        assertTrue(panel.saturationButton.isEnabled)
        assertTrue(panel.presetsButton.isEnabled)

        // With edits in place, the saturation button asks for the discard dialog. The presets
        // button then opens MyFiltersFragment.
        panel.saturationButton.performClick()
        idleUntil { activity.shows("discard_changes") }
        panel.presetsButton.performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is MyFiltersFragment }
    }
}
