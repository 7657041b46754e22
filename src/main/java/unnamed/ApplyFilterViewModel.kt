package unnamed

import android.net.Uri
import androidx.databinding.ObservableFloat
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import io.selvimex.ton.video.photo.filters.resources.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import actions.ActionType
import navigation.NavigationEvent

/**
 * The photo editor's view model: the photo and the filter chosen for it in [filterState], the
 * panel's actions, the save through [exporter], and leaving with or without edits. [tracker]
 * times the editor's messages and reports what the user did.
 */
class ApplyFilterViewModel(
    @JvmField val filterState: FilterState,
    @JvmField val exporter: MediaExporter,
    @JvmField val tracker: Timer,
    resets: Flow<Unit>,
) : BaseViewModel() {

    /** The discard-changes dialog's reset puts the photo back to no filter. */
    init {
        viewModelScope.launch(Dispatchers.Main) { resets.collect { selectFilter(null) } }
    }

    /** The panel's buttons: no filter (the photo), reset, the user's presets. */
    val actions = EditorPanelActions(this)

    /** The list's "more presets" item. */
    val morePresetsAction: () -> Unit = EditorAction(this, 7)

    /** Hides the message shown last; a new message replaces it. */
    var messageJob: Job? = null

    /** Opens the photo [uri] in the editor. */
    fun setImage(uri: Uri) {
        if (filterState.imageUri.get() == uri) return
        filterState.isImageLoading.set(true)
        filterState.imageUri.set(uri)
    }

    fun onImageLoaded() = filterState.isImageLoading.set(false)

    /** Takes the list that MediaUriController built: its filters, and its headers as the categories. */
    fun onItemsLoaded(items: List<Any>) {
        filterState.items = items.filterIsInstance<FilterItem>()
        filterState.categoryItems.clear()
        filterState.categoryItems.addAll(items.filterIsInstance<FilterHeader>())
        filterState.filterItems.clear()
        filterState.filterItems.addAll(items)
    }

    /** Applies the filter [id] (null: none) with its own settings; picking a filter is an edit. */
    fun selectFilter(id: String?) {
        filterState.selection.currentId = id
        filterState.hasChanges.set(id != null)
        filterState.filterItemsUpdate.set(!filterState.filterItemsUpdate.get())
        launchBody(0)
    }

    /** Shows the filters list from the start of [header]'s category. */
    fun selectCategory(header: FilterHeader) {
        filterState.categoriesPosition.set(filterState.categoryItems.indexOf(header))
        filterState.filtersScrollTarget.set(filterState.filterItems.indexOf(header))
    }

    /** A slider moved: [field] of [filterState] takes [value]. */
    fun onAdjustment(field: ObservableFloat, value: Float) {
        field.set(value)
        filterState.hasChanges.set(true)
    }

    fun setOriginalShown(shown: Boolean) = filterState.isOriginalShown.set(shown)

    /** Resetting asks first whether to discard the current changes. */
    fun reset() = navigateWithData(NavigationEvent.DISCARD_CHANGES, ActionType.RESET)

    fun openMyFilters() = navigateWithData(NavigationEvent.MY_FILTERS, filterState.imageUri.get() ?: Uri.EMPTY)

    /** Back with edits asks whether to discard them; without, the screen closes. */
    override fun onBackPressed(): Boolean {
        if (!filterState.hasChanges.get()) return false
        navigateWithData(NavigationEvent.DISCARD_CHANGES, ActionType.BACK)
        return true
    }

    fun close() {
        if (!onBackPressed()) navigate(NavigationEvent.BACK)
    }

    /**
     * Saves the photo with the filter: the "saving" message, the JPEG written off the main thread,
     * then "saved" and the save/share sheet with the new photo; a failure shows the error dialog.
     */
    fun save() {
        if (filterState.busy.get()) return
        filterState.busy.set(true)
        // A video is saved by the save-video screen, which transcodes it; busy until the editor shows again.
        if (filterState.isVideo.get()) return navigateWithData(NavigationEvent.SAVE_VIDEO, filterState.imageUri.get() ?: Uri.EMPTY)
        viewModelScope.launch(Dispatchers.Main) {
            try {
                body(2)
                // The "saving" message is a job of its own: it shows before the save goes on.
                yield()
                val saved = withContext(Dispatchers.IO) { body(4) } as Uri
                check(saved != Uri.EMPTY) { "MediaStore made no entry" }
                body(5)
                navigateWithData(NavigationEvent.SAVE_SHARE, SaveShareNavData(saved, false))
            } catch (e: Exception) {
                EventLogger.logError(Analytics.logger, LogSource.TECH, TAG, "Save failed", LogParam("error", e))
                filterState.isMessageVisible.set(false)
                body(3)
            } finally {
                body(1)
            }
        }
    }

    /** Writes the photo with the chosen filter and its adjustments to the device's pictures. */
    suspend fun handleSave(): Uri = with(filterState) {
        exporter.saveBitmapToGallery(
            imageUri.get() ?: Uri.EMPTY, filterBitmap.get(), intensity.get(), clarity.get(),
            contrast.get(), exposure.get(), saturation.get(), shadows.get(), temperature.get(),
            vibrance.get(),
        )
    }

    fun showDialog(request: DialogRequest) = navigate(request)

    /** Shows [text]; it hides after the tracker's time unless [forceUpdate] is false. */
    @JvmOverloads
    fun showMessage(
        text: Int,
        textColor: Int = R.color.white_smoke,
        backgroundColor: Int = R.color.dark_liver,
        showProgress: Boolean = false,
        busy: Boolean = false,
        forceUpdate: Boolean = true,
    ): Job = viewModelScope.launch(Dispatchers.Main) {
        updateFlags(this@ApplyFilterViewModel, text, textColor, backgroundColor, showProgress, busy, forceUpdate)
    }

    fun createMessageJob(): Job = viewModelScope.launch(Dispatchers.Main) {
        delay(tracker.messageMillis)
        filterState.isMessageVisible.set(false)
    }

    /** Runs SaveAction's body [kind] here and returns what it gives. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.body(kind: Int): Any? =
        (SaveAction(this@ApplyFilterViewModel, null, kind) as suspend CoroutineScope.() -> Any?).invoke(this)

    private fun launchBody(kind: Int) =
        viewModelScope.launch(Dispatchers.Main, block = SaveAction(this, null, kind) as suspend CoroutineScope.() -> Unit)

    companion object {
        private const val TAG = "ApplyFilterViewModel"
    }
}

/** How long the editor's messages stay, and what it reports of the user's work. */
class Timer(@JvmField val messageMillis: Long) {
    @JvmField val savedEvent = TrackedEvent("photo_saved")
}

/** An event of the user's work, reported to the app's log each time it happens. */
class TrackedEvent(private val name: String) {
    fun trigger() = EventLogger.log(Analytics.logger, LogSource.ANALYTICS, "Timer", name)
}
