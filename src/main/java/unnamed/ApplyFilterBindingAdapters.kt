/*
 * Static binding functions that push form values into the editor's views: lists, centre seek bars,
 * texts, the GPU photo and player views, hints, faded visibility and a message layout. Several of
 * them compare first and write only on a change, so a repeated bind does not reset, reload or
 * replay anything. Both filter functions build a new FilterChain from the lookup table and eight
 * adjustments on every call.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.selvimex.android.videofilters.player.surface.GPUSurfacePlayerView
import io.selvimex.android.views.centerseekbar.CentreSeekBar
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import kotlin.math.roundToInt

/** The photo editor's lists, as its bindings set them. */
object RecyclerBindings {
    @JvmStatic
    fun configure(list: RecyclerView) {
        // No over-scroll effect at the list's ends.
        list.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** [mode] is the list's orientation (0 across, 1 down). */
    @JvmStatic
    fun setMode(list: RecyclerView, mode: Int?) {
        // A null mode gives a horizontal list; for example, mode 1 gives a vertical one. The false
        // keeps the list unreversed.
        list.layoutManager = LinearLayoutManager(list.context, mode ?: RecyclerView.HORIZONTAL, false)
    }

    @JvmStatic
    fun setDecoration(list: RecyclerView, decoration: RecyclerView.ItemDecoration?) {
        // Clears all old decorations first, so repeated binds do not stack them; a null decoration
        // leaves the list with none.
        while (list.itemDecorationCount > 0) list.removeItemDecorationAt(0)
        decoration?.let { list.addItemDecoration(it) }
    }

    @JvmStatic
    fun setAnimator(list: RecyclerView, animator: RecyclerView.ItemAnimator?) {
        // A null animator turns item animations off.
        list.itemAnimator = animator
    }

    /** Shows [position] at [offset] pixels from the list's start (0 when none). */
    @JvmStatic
    fun scrollToPosition(list: RecyclerView, position: Int, offset: Float?) {
        (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset?.toInt() ?: 0)
    }

    /** [adapter] shows [items]; [update] is set when only their state (the choice) changed. */
    @JvmStatic
    fun setItems(list: RecyclerView, items: List<Any>?, adapter: ListItemsAdapter?, update: Boolean?) {
        // With no adapter, the list and its items stay as they are.
        if (adapter == null) return
        // The adapter is assigned only when it differs, so later calls just hand new items to the
        // current one.
        if (list.adapter !== adapter) list.adapter = adapter as RecyclerView.Adapter<*>
        // Copies the items, so later changes to the caller's list do not reach the adapter; null
        // gives an empty list.
        adapter.setItems(items?.toList() ?: emptyList())
    }
}

object SeekBarBindings {
    @JvmStatic
    fun setSource(bar: CentreSeekBar, source: ValueListener?) = bar.setListener(source)

    @JvmStatic
    fun setValue(bar: CentreSeekBar, value: Float) {
        // The bar holds a Double, so the Float is widened before comparing; for example, 0.5f
        // equals 0.5 and nothing is set.
        if (bar.value != value.toDouble()) bar.setValue(value.toDouble())
    }
}

object TextBindings {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Compares as strings, so null and "" count as the same text and an unchanged text is not
        // set again.
        if (view.text.toString() != (text ?: "").toString()) view.text = text
    }
}

object FloatFormat {
    /** A slider's value as the panel shows it: whole numbers, 12.6 as "13". */
    @JvmStatic
    fun format(value: Float): String = value.roundToInt().toString()
}

object GpuImageBindingAdapters {
    @JvmStatic
    fun setScaleType(view: GPUImageView, scaleType: GPUImage.ScaleType) = view.setScaleType(scaleType)

    /**
     * Shows the photo [uri] (loaded once per Uri, then [listener] is told) through the lookup table
     * [lut] and the adjustments.
     */
    @JvmStatic
    fun setFilter(
        view: GPUImageView, uri: Uri?, lut: Bitmap?, intensity: Float, clarity: Float, contrast: Float,
        saturation: Float, exposure: Float, vibrance: Float, shadows: Float, temperature: Float,
        listener: ImageLoadListener?,
    ) {
        // The view's tag remembers the last Uri, so rebinding the same photo does not load it
        // again; a new Uri replaces the tag before its load finishes.
        if (uri != null && view.tag != uri) {
            view.tag = uri
            Glide.with(view).asBitmap().load(uri).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    view.setImage(resource)
                    // The listener is told only after the bitmap is in the view.
                    listener?.onImageLoaded()
                }

                // Nothing to release here; the view keeps the bitmap it was given.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
            })
        }
        // FilterChain.create takes exposure before saturation and vibrance last, unlike this
        // method's parameter order.
        view.filter = FilterChain.create(lut, intensity, clarity, contrast, exposure, saturation, shadows, temperature, vibrance)
    }
}

object VideoPlayerBindingAdapters {
    @JvmStatic
    fun setScaleType(view: GPUSurfacePlayerView, scaleType: PlayerScaleType) {
        view.scaleType = scaleType
    }

    @JvmStatic
    fun setVideoSource(view: GPUSurfacePlayerView, source: VideoSource?) {
        view.videoSource = source
    }

    @JvmStatic
    fun setFilter(
        view: GPUSurfacePlayerView, lut: Bitmap?, intensity: Float, clarity: Float, contrast: Float,
        saturation: Float, exposure: Float, vibrance: Float, shadows: Float, temperature: Float,
    ) {
        // The same chain as for photos, with the same argument order.
        view.filter = FilterChain.create(lut, intensity, clarity, contrast, exposure, saturation, shadows, temperature, vibrance)
    }
}

object HintBindingAdapters {
    @JvmStatic
    fun setTextRes(view: TextView, textRes: Int) {
        // 0 means no text, because 0 is not a valid resource id for setText.
        if (textRes == 0) view.text = null else view.setText(textRes)
    }

    @JvmStatic
    fun setColorRes(view: TextView, colorRes: Int) {
        // 0 keeps the view's current color.
        if (colorRes != 0) view.setTextColor(view.context.getColor(colorRes))
    }
}

object ViewBindingAdapters {
    @JvmStatic
    fun setAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }

    /** Sets [visibility], fading in or out when it changes (an animation of 0 is none). */
    @JvmStatic
    fun setAnimatedVisibility(visibility: Int, fadeIn: Int, fadeOut: Int, view: View) {
        // An unchanged visibility returns before any animation, so rebinding does not replay the
        // fade.
        if (view.visibility == visibility) return
        // VISIBLE uses fadeIn, while GONE and INVISIBLE use fadeOut.
        val animation = if (visibility == View.VISIBLE) fadeIn else fadeOut
        if (animation != 0) view.startAnimation(AnimationUtils.loadAnimation(view.context, animation))
        view.visibility = visibility
    }
}

object LayoutBindingAdapters {
    /** The message layout shows the text [messageRes] (0: none). */
    @JvmStatic
    fun setMessage(messageRes: Int, layout: View) {
        // The layout must be a ViewGroup; the text goes to its first TextView child, and with none
        // nothing changes.
        val text = (layout as ViewGroup).children.filterIsInstance<TextView>().firstOrNull() ?: return
        if (messageRes == 0) text.text = null else text.setText(messageRes)
    }
}
