package unnamed

import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.Player
import io.selvimex.android.videofilters.player.surface.GPUSurfacePlayerView

/**
 * The photo editor screen's own actions: close, the action button (save), play/pause and the
 * header; touches on the preview (compare with the original) and on the video's seek bar. A null
 * action is not offered.
 */
class ApplyFilterHandler(
    @JvmField val closeEvent: (() -> Unit)?,
    @JvmField val actionEvent: (() -> Unit)?,
    @JvmField val playPauseEvent: (() -> Unit)?,
    @JvmField val headerEvent: (() -> Unit)?,
    @JvmField val compareTouchHandler: View.OnTouchListener?,
    @JvmField val seekTouchHandler: View.OnTouchListener?,
) : ActionDispatch()

/** While the preview is pressed, the original photo shows instead of the filtered one. */
class CompareTouchHandler(private val model: ApplyFilterViewModel) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> model.setOriginalShown(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> model.setOriginalShown(false)
        }
        return true
    }
}

/**
 * The video's controls follow [video]'s player: paused or playing, its position and length, and the
 * time shown ("0:01/0:02", once the length is known); read again every [TICK_MILLIS] while it plays.
 */
class PlaybackTracker(private val state: FilterState, private val video: GPUSurfacePlayerView) : Player.Listener, Runnable {
    override fun onEvents(player: Player, events: Player.Events) = run()

    override fun run() {
        val player = video.playerView.player ?: return
        val duration = player.duration.coerceAtLeast(0)
        state.isPaused.set(!player.playWhenReady)
        state.playbackPosition.set(player.currentPosition)
        state.playbackDuration.set(duration)
        state.timeText.set(DurationFormatter.format(player.currentPosition) + "/" + DurationFormatter.format(duration))
        state.isTimeVisible.set(duration > 0)
        video.removeCallbacks(this)
        if (player.isPlaying) video.postDelayed(this, TICK_MILLIS)
    }

    private companion object {
        const val TICK_MILLIS = 200L
    }
}

/**
 * A drag of the seek thumb moves [video]'s player to the point of the bar under the finger; while it
 * lasts the thumb follows the finger and the preview shows the video's frame there.
 */
class SeekTouchHandler(private val state: FilterState, private val video: GPUSurfacePlayerView) : View.OnTouchListener {
    private var frames: MediaMetadataRetriever? = null

    override fun onTouch(thumb: View, event: MotionEvent): Boolean {
        val player = video.playerView.player ?: return false
        val width = state.seekBarWidth.get()
        val x = (thumb.x + event.x - thumb.width / 2f).coerceIn(0f, width.toFloat())
        val position = (x * state.playbackDuration.get() / width).toLong()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> frames = MediaMetadataRetriever().apply { setDataSource(thumb.context, video.videoSource!!.uri) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                frames?.release()
                frames = null
            }
        }
        state.isSeeking.set(frames != null)
        thumb.translationX = x
        player.seekTo(position)
        state.previewBitmap.set(frames?.getFrameAtTime(position * 1000))
        return true
    }
}

/** Told when the preview's photo has loaded. */
fun interface ImageLoadListener {
    fun onImageLoaded()
}

/** The listener a binding hands on: it passes each call to its current [value]. */
class ListenerImpl : ImageLoadListener {
    @JvmField var value: ImageLoadListener? = null

    override fun onImageLoaded() {
        value?.onImageLoaded()
    }
}
