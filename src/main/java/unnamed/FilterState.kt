package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

/**
 * What the photo editor shows: the photo, the chosen filter and its adjustments (on the sliders'
 * -100..100, intensity 0..100), the lists of the panel, and the screen's message, hint and video
 * controls. The editor's view model writes it; the screen's bindings read it.
 */
class FilterState : BaseObservable() {
    @JvmField val imageUri = ObservableField<Uri>()
    @JvmField val isVideo = ObservableBoolean()
    @JvmField val isImageLoading = ObservableBoolean()
    @JvmField val previewBitmap = ObservableField<Bitmap>()

    /** The filters of the list, by id, and the id of the one chosen (null: none). */
    @JvmField var items: List<FilterItem> = emptyList()
    @JvmField val selection = Selection()
    @JvmField val label = ObservableField<String>()
    @JvmField val enabled = ObservableBoolean()
    @JvmField val visible = ObservableBoolean()
    @JvmField val selectedFilter = ObservableField<String>()
    @JvmField val filterBitmap = ObservableField<Bitmap>()

    @JvmField val intensity = ObservableFloat(100f)
    @JvmField val clarity = ObservableFloat()
    @JvmField val contrast = ObservableFloat()
    @JvmField val exposure = ObservableFloat()
    @JvmField val saturation = ObservableFloat()
    @JvmField val shadows = ObservableFloat()
    @JvmField val temperature = ObservableFloat()
    @JvmField val vibrance = ObservableFloat()
    @JvmField val hasChanges = ObservableBoolean()
    @JvmField val isOriginalShown = ObservableBoolean()

    @JvmField val categoryItems = ObservableArrayList<Any>()
    @JvmField val categoriesPosition = ObservableInt()
    @JvmField val filterItems = ObservableArrayList<Any>()
    @JvmField val filterItemsUpdate = ObservableBoolean()
    @JvmField val filtersPosition = ObservableInt()
    /** The position the filters list scrolls to; -1 for none. */
    @JvmField val filtersScrollTarget = ObservableInt(-1)
    @JvmField val scrollToTop = ObservableBoolean()

    @JvmField val messageRes = ObservableInt()
    @JvmField val messageTextColor = ObservableInt()
    @JvmField val messageBackgroundColor = ObservableInt()
    @JvmField val isMessageVisible = ObservableBoolean()
    @JvmField val isLoading = ObservableBoolean()
    @JvmField val busy = ObservableBoolean()
    @JvmField val saved = ObservableBoolean()

    @JvmField val hintTextRes = ObservableInt()
    @JvmField val hintColorRes = ObservableInt()
    @JvmField val hapticFeedback = ObservableBoolean()
    @JvmField val isHeaderVisible = ObservableBoolean()
    @JvmField val isFullScreen = ObservableBoolean()
    @JvmField val isPanelHidden = ObservableBoolean()
    @JvmField val isOptionVisible = ObservableBoolean()
    @JvmField val controlsAlpha = ObservableFloat(1f)

    @JvmField var videoSource: VideoSource? = null
    @JvmField val isPaused = ObservableBoolean(true)
    @JvmField val isSeeking = ObservableBoolean()
    @JvmField val isTimeVisible = ObservableBoolean()
    @JvmField val timeText = ObservableField<String>()
    @JvmField val seekBarWidth = ObservableInt()
    @JvmField val playbackPosition = ObservableLong()
    @JvmField val playbackDuration = ObservableLong()

    class Selection {
        @JvmField var currentId: String? = null
    }
}
