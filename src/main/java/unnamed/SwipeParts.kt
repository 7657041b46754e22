package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/** Where a SwipeView's top layout rests: in place, slid to its left limit or to its right one. */
enum class SwipeState { DEFAULT, LEFT, RIGHT }

/** Told of each state a SwipeView takes (an OwnerRef of the row). */
interface SwipeStateListener

/** What a SwipeView is given to tell of its swipes; it keeps none. */
interface SwipeListener

/** What a row does when its SwipeView takes a state. */
fun interface StateCallback {
    fun invoke(state: SwipeState)
}

/** The row's state callback, set by whoever shows the row. */
class StateHolder(@JvmField val stateCallback: StateCallback)

/** A reference to the view or binding that owns a listener. */
class OwnerRef(@JvmField val owner: Any) : SwipeStateListener

/** A tap on a SwipeView is its click, and ends the gesture there: the row does not snap. */
class SwipeGestureListener(private val swipe: SwipeView) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean = swipe.performClick()
}

/** A long click that does nothing and is consumed. */
class ConsumingLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = true
}

/** Writes the text typed into a row's name field back into the row's data (the owner is a FilterItemBinding). */
class TextChangeAdapter(private val listener: OwnerRef) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(text: Editable?) {
        (listener.owner as FilterItemBinding).data?.name = text?.toString()
    }
}

object Drawables {
    @JvmStatic
    fun drawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}

/**
 * One of the user's filters as its row shows it: the photo [uri] through the lookup table [bitmap]
 * and the adjustments, the [name], a badge for a premium filter.
 */
class MediaDetails(
    @JvmField val id: String,
    @JvmField var name: String?,
    @JvmField val uri: Uri?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val showBadge: Boolean,
    @JvmField val editMode: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val filterIntensity: Float?,
    @JvmField val brightness: Float?,
    @JvmField val contrast: Float?,
    @JvmField val saturation: Float?,
    @JvmField val exposure: Float?,
    @JvmField val highlights: Float?,
    @JvmField val shadows: Float?,
    @JvmField val warmth: Float?,
) {
    companion object {
        /** [filter] on the photo [uri]: clarity shows as brightness, vibrance as highlights, temperature as warmth. */
        @JvmStatic
        fun of(filter: FilterEntity, uri: Uri?) = MediaDetails(
            filter.id, filter.name, uri, filter.thumbnail, filter.premium, false, filter.selected, filter.intensity,
            filter.clarity, filter.contrast, filter.saturation, filter.exposure, filter.vibrance, filter.shadows,
            filter.temperature,
        )
    }
}
