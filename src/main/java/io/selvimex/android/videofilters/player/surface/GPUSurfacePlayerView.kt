package io.selvimex.android.videofilters.player.surface

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.PlayerScaleType
import unnamed.VideoSource

/**
 * The video editor's player surface. It holds the video, scale and filter the editor gives it;
 * playing them comes with the video editor.
 */
class GPUSurfacePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var scaleType = PlayerScaleType.CENTER_INSIDE
    var videoSource: VideoSource? = null
    var filter: GPUImageFilter? = null
}
