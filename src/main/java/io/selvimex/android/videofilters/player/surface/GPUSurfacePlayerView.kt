/*
 * Setting videoSource releases the old player, then builds, prepares and starts an ExoPlayer for
 * the new uri inside playerView. scaleType and filter pass on to playerView. The window lifecycle
 * adds playerView as a lifecycle observer and releases the player on detach.
 */
package io.selvimex.android.videofilters.player.surface

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import filter.GlFilter
import gl.ScaleType
import io.selvimex.android.videofilters.player.GPUPlayerView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import unnamed.PlayerScaleType
import unnamed.VideoSource

/**
 * The video editor's player surface: it plays the video the editor gives it in a [GPUPlayerView],
 * scaled and drawn through the editor's filter.
 */
class GPUSurfacePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val playerView = GPUPlayerView(context, null).also { addView(it) }
    var scaleType = PlayerScaleType.CENTER_INSIDE
        set(value) {
            field = value
            // valueOf needs PlayerScaleType's names to match ScaleType's; otherwise it throws
            // IllegalArgumentException.
            playerView.setPlayerScaleType(ScaleType.valueOf(value.name))
        }
    /** Told of the events of each player the view makes, as the view itself is. */
    var listener: Player.Listener? = null
    var videoSource: VideoSource? = null
        set(value) {
            field = value
            // The old player is released before a new one replaces it; a null source leaves no
            // player.
            playerView.player?.release()
            playerView.player = value?.let { source ->
                ExoPlayer.Builder(context).build().apply {
                    // playerView hears the player's events first; listener is added only if it was
                    // set before the source.
                    addListener(playerView)
                    listener?.let(::addListener)
                    setMediaItem(MediaItem.fromUri(source.uri))
                    prepare()
                    playWhenReady = true
                }
            }
            // Applies the view's volume again, this time to the new player.
            playerView.setVolume(playerView.volume)
        }
    var filter: GPUImageFilter? = null
        set(value) {
            field = value
            value?.let { playerView.setGlFilter(GlFilter(it)) }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner on the view tree, playerView gets no lifecycle events.
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.addObserver(playerView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewTreeLifecycleOwner.get(this)?.lifecycle?.removeObserver(playerView)
        playerView.player?.release()
    }
}
