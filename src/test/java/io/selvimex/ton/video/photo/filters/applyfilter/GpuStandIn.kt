/*
 * Stand-in for the GPU renderer (GPUImage's off-screen EGL surface), which Robolectric cannot run:
 * the "filtered" picture is a plain copy of the photo. The tests also give the emulated device the
 * OpenGL ES 2 that GPUImage asks the device for.
 */
package io.selvimex.ton.video.photo.filters.applyfilter

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(GPUImage::class)
class ShadowGPUImage {
    @Implementation
    protected fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap =
        bitmap.copy(Bitmap.Config.ARGB_8888, true)
}

/** The emulated device reports OpenGL ES 2, as the phones the app runs on do. */
fun deviceWithOpenGlEs2() {
    val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
    shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
}
