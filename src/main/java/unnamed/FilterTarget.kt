/*
 * Shows a bitmap that Glide loads into a PhotoFiltersImageView with filters applied. When the
 * bitmap is ready, the optional background and scale type are set on the view first. The bitmap
 * then goes to setFilteredImage with a FilterChain built from the lookup table and the
 * adjustments, where a null intensity becomes 100 and any other null adjustment becomes 0. A
 * failed load shows the error drawable and a cleared request shows the placeholder, and either of
 * these may be null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import io.selvimex.android.photofilters.views.PhotoFiltersImageView

/**
 * Where Glide puts a photo for a PhotoFiltersImageView: the view shows it through the lookup
 * table [lut] and the adjustments, on the colour [backgroundColor], scaled by [scaleType].
 */
class FilterTarget(
    view: PhotoFiltersImageView,
    private val lut: Bitmap?,
    private val intensity: Float?,
    private val clarity: Float?,
    private val contrast: Float?,
    private val saturation: Float?,
    private val exposure: Float?,
    private val vibrance: Float?,
    private val shadows: Float?,
    private val temperature: Float?,
    private val backgroundColor: Int?,
    private val scaleType: ImageView.ScaleType?,
) : CustomViewTarget<PhotoFiltersImageView, Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        backgroundColor?.let { view.setBackgroundResource(it) }
        scaleType?.let { view.scaleType = it }
        view.setFilteredImage(
            resource,
            FilterChain.create(
                lut, intensity ?: 100f, clarity ?: 0f, contrast ?: 0f, exposure ?: 0f, saturation ?: 0f,
                shadows ?: 0f, temperature ?: 0f, vibrance ?: 0f,
            ),
        )
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
