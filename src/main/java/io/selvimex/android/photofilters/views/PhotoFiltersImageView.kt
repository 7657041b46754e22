package io.selvimex.android.photofilters.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** An image view that shows a photo drawn through GPU filters, rendered off screen once per photo. */
class PhotoFiltersImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun setFilteredImage(bitmap: Bitmap, filter: GPUImageFilter) {
        val gpuImage = GPUImage(context)
        gpuImage.setFilter(filter)
        setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap))
    }
}
