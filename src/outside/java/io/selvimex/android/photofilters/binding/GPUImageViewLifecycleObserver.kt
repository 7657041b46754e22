/*
 * Lifecycle observer that asks Glide to clear the load bound to the given image target on the
 * given GPUImageView once its owner is destroyed, and ignores every other lifecycle event.
 */
package io.selvimex.android.photofilters.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import jp.co.cyberagent.android.gpuimage.GPUImageView
import target.ImageTarget

class GPUImageViewLifecycleObserver(
    val view: GPUImageView,
    val listener: ImageTarget
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> Glide.with(view).clear(listener)
            else -> {
            }
        }
    }

}
