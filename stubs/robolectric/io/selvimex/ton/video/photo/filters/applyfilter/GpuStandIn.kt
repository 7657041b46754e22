/*
 * Stand-in for the GPU renderer (GPUImage's off-screen EGL surface), which Robolectric cannot run:
 * the "filtered" picture is a plain copy of the photo. robolectric.properties registers it for every
 * test.
 */
package io.selvimex.ton.video.photo.filters.applyfilter

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GPUImage::class)
class ShadowGPUImage {
    @Implementation
    protected fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap =
        bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
