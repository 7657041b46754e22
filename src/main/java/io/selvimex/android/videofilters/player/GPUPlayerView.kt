/*
 * Plays an ExoPlayer's video through a GlRenderer on a GLSurfaceView, with a GL filter that can be
 * swapped, a measured size that follows the video's aspect ratio, and a volume muted in silent or
 * vibrate ringer mode. When the player reports a new video size, onVideoSizeChanged stores the
 * ratio and asks for layout, and onMeasure then reshapes the view by the chosen ScaleType. The
 * ringer receiver is registered when the surface is created and unregistered when it is destroyed,
 * so these calls must stay paired. A lifecycle pause only pauses playback, while the view's own
 * onPause releases the filter and the renderer holder's player.
 */
package io.selvimex.android.videofilters.player

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.video.VideoSize
import egl.EglConfigChooser
import egl.EglContextFactory
import filter.GlFilter
import gl.GlRenderer
import gl.ScaleType
import receiver.RingerModeReceiver

class GPUPlayerView(context: Context, attrs: AttributeSet?) :
    GLSurfaceView(context, attrs),
    Player.Listener,
    DefaultLifecycleObserver {

    private var renderer = GlRenderer(this)

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val ringerModeReceiver = RingerModeReceiver(1, this)

    init {
        // The EGL context factory and config chooser must be set before setRenderer, because
        // GLSurfaceView rejects these setters once a renderer is attached.
        setEGLContextFactory(EglContextFactory())
        setEGLConfigChooser(EglConfigChooser())
        renderer = GlRenderer(this).also { setRenderer(it) }
    }

    var player: ExoPlayer? = null
    /**
     * Width divided by height; at 1 the center modes keep the measured size.
     */
    private var aspectRatio = 1f
    private var scaleType = ScaleType.CENTER_INSIDE
    var volume = 1f
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        var height = measuredHeight

        // The height that keeps the ratio at the measured width, and the next value is the width
        // that keeps it at the measured height; for example, 1080x1920 at 16:9 (about 1.778) gives
        // 607 and 3413.
        val widthBasedOnAspectRatio = (measuredWidth / aspectRatio).toInt()

        val heightBasedOnAspectRatio = (measuredHeight * aspectRatio).toInt()

        when (scaleType) {
            ScaleType.RESIZE_FIT_WIDTH -> height = widthBasedOnAspectRatio

            ScaleType.RESIZE_FIT_HEIGHT -> width = heightBasedOnAspectRatio

            // With 1080x1920 at 1.778, the ratio is above 1, so the height shrinks to 607 and the
            // width stays 1080, and the whole frame fits inside.
            ScaleType.CENTER_INSIDE ->
                when {
                    aspectRatio > 1.0 -> height = widthBasedOnAspectRatio

                    aspectRatio < 1.0 -> width = heightBasedOnAspectRatio
                }

            // With the same numbers, the width grows to 3413 and the height stays 1920, so the
            // frame covers the view and spills past its sides.
            ScaleType.CENTER_CROP ->
                when {
                    aspectRatio < 1.0 -> height = widthBasedOnAspectRatio

                    aspectRatio > 1.0 -> width = heightBasedOnAspectRatio
                }

            else -> {}
        }

        setMeasuredDimension(width, height)
    }

    override fun onResume(owner: LifecycleOwner) {
        // no-op
    }

    override fun onPause() {
        // The qualifier picks GLSurfaceView's onPause, which pauses the GL thread, before the
        // filter and the holder's player are released.
        super<GLSurfaceView>.onPause()
        renderer.filter?.release()
        renderer.holder.player.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        // The mutable property is read once, so the null check and the pause act on the same
        // instance.
        val currentPlayer = player
        if (currentPlayer != null) {
            // Stops playback without releasing the player
            currentPlayer.pause()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // pixelWidthHeightRatio corrects for non-square pixels; 1920x1080 with square pixels gives
        // about 1.778.
        aspectRatio =
            (videoSize.width.toFloat() / videoSize.height) * videoSize.pixelWidthHeightRatio
        requestLayout()
    }

    fun setGlFilter(glFilter: GlFilter) {
        val currentRenderer = renderer
        // The filter is swapped on the GL thread
        currentRenderer.glSurfaceView.queueEvent {
            currentRenderer.filter?.release()
            currentRenderer.filter = glFilter
        }
    }

    fun setPlayerScaleType(playerScaleType: ScaleType) {
        scaleType = playerScaleType
        requestLayout()
    }

    fun setVolume(value: Float) {
        // Clamps the value to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
        val cappedVolume = if (1f > value) value else 1f
        val normalizedVolume = if (0f < cappedVolume) cappedVolume else 0f
        // The clamped level is kept even when the player is muted, so a later call in normal
        // ringer mode can apply it.
        volume = normalizedVolume
        when {
            // The ringer mode is read only when this method runs, so a change in ringer mode
            // afterwards does not alter the player's volume through this method.
            audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT ||
                audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE -> {
                player?.let { it.volume = 0f }
            }
            else -> {
                player?.let { it.volume = normalizedVolume }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // no-op
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        // no-op
    }

    override fun onMediaMetadataChanged(details: MediaMetadata) {
        // no-op
    }

    override fun onPlaybackParametersChanged(state: PlaybackParameters) {
        // no-op
    }

    override fun onDeviceVolumeChanged(value: Int, flag: Boolean) {
        // no-op
    }

    override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
        // no-op
    }

    override fun onIsPlayingChanged(flag: Boolean) {
        // no-op
    }

    override fun onPlaybackStateChanged(value: Int) {
        // no-op
    }

    override fun onRenderedFirstFrame() {
        // no-op
    }

    override fun onRepeatModeChanged(value: Int) {
        // no-op
    }

    override fun onCues(content: CueGroup) {
        // no-op
    }

    override fun onEvents(source: Player, events: Player.Events) {
        // no-op
    }

    override fun onShuffleModeEnabledChanged(flag: Boolean) {
        // no-op
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // no-op
    }

    override fun onIsLoadingChanged(flag: Boolean) {
        // no-op
    }

    override fun onCues(list: List<Cue>) {
        // no-op
    }

    override fun onPositionDiscontinuity(previous: Player.PositionInfo, current: Player.PositionInfo, reason: Int) {
        // no-op
    }

    override fun onPlayWhenReadyChanged(flag: Boolean, value: Int) {
        // no-op
    }

    override fun onPlayerStateChanged(flag: Boolean, value: Int) {
        // no-op
    }

    override fun onVolumeChanged(level: Float) {
        // no-op
    }

    override fun onTracksChanged(tracks: Tracks) {
        // no-op
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        // no-op
    }

    override fun onMetadata(metadata: Metadata) {
        // no-op
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        // no-op
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        // no-op
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Registers once each time the surface is created, which matches the single unregister in
        // surfaceDestroyed.
        context.registerReceiver(ringerModeReceiver, IntentFilter("android.media.RINGER_MODE_CHANGED"))
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        // Unregistering a receiver that is not registered throws, so this relies on surfaceCreated
        // having run first.
        context.unregisterReceiver(ringerModeReceiver)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
