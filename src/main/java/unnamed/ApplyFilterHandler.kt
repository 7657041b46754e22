package unnamed

import android.view.MotionEvent
import android.view.View

/**
 * The photo editor screen's own actions: close, the action button (save), play/pause and the
 * header; touches on the preview (compare with the original) and on the video's seek bar. A null
 * action is not offered.
 */
class ApplyFilterHandler(
    @JvmField val closeEvent: (() -> Unit)?,
    @JvmField val actionEvent: (() -> Unit)?,
    @JvmField val playPauseEvent: (() -> Unit)?,
    @JvmField val headerEvent: (() -> Unit)?,
    @JvmField val compareTouchHandler: View.OnTouchListener?,
    @JvmField val seekTouchHandler: View.OnTouchListener?,
) : ActionDispatch()

/** While the preview is pressed, the original photo shows instead of the filtered one. */
class CompareTouchHandler(private val model: MapType) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> model.setOriginalShown(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> model.setOriginalShown(false)
        }
        return true
    }
}

/** Told when the preview's photo has loaded. */
fun interface ImageLoadListener {
    fun onImageLoaded()
}

/** The listener a binding hands on: it passes each call to its current [value]. */
class ListenerImpl : ImageLoadListener {
    @JvmField var value: ImageLoadListener? = null

    override fun onImageLoaded() {
        value?.onImageLoaded()
    }
}
