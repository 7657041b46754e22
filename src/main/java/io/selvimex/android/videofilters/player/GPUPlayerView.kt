package io.selvimex.android.videofilters.player

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.SurfaceHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.PlaybackException
import egl.EglConfigChooser
import egl.EglContextFactory
import filter.GlFilter
import gl.GlRenderer
import gl.ScaleType
import receiver.RingerModeReceiver
import K3.t
import U2.B0_2
import U2.C_2
import U2.V_2
import U2.X_2
import U2.h0
import U2.i0_2
import U2.j0_2
import U2.k0_2
import U2.k_2
import U2.l0_2
import U2.m0_2
import U2.o_2

class GPUPlayerView(context: Context, attrs: AttributeSet?) :
    GLSurfaceView(context, attrs),
    k0_2,
    DefaultLifecycleObserver {

    private var renderer = GlRenderer(this)

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val ringerModeReceiver = RingerModeReceiver(1, this)

    init {
        // GLSurfaceView only accepts the EGL factory and config chooser before setRenderer, so
        // these two calls must stay first.
        setEGLContextFactory(EglContextFactory())
        setEGLConfigChooser(EglConfigChooser())
        // The field is replaced with the instance actually passed to setRenderer, so filter swaps
        // and onPause reach the renderer that draws.
        renderer = GlRenderer(this).also { setRenderer(it) }
    }

    var player: o_2? = null
    private var aspectRatio = 1f
    private var scaleType = ScaleType.CENTER_INSIDE
    private var volume = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        var height = measuredHeight

        // With a measured width of 1080 and a ratio of 1.78, this is about 606.
        val widthBasedOnAspectRatio = (measuredWidth / aspectRatio).toInt()

        val heightBasedOnAspectRatio = (measuredHeight * aspectRatio).toInt()

        when (scaleType) {
            ScaleType.RESIZE_FIT_WIDTH -> height = widthBasedOnAspectRatio

            ScaleType.RESIZE_FIT_HEIGHT -> width = heightBasedOnAspectRatio

            ScaleType.CENTER_INSIDE ->
                when {
                    // A ratio of exactly 1.0 matches neither branch, so the measured size is kept.
                    aspectRatio > 1.0 -> height = widthBasedOnAspectRatio

                    aspectRatio < 1.0 -> width = heightBasedOnAspectRatio
                }

            ScaleType.CENTER_CROP ->
                when {
                    // These branches are the reverse of CENTER_INSIDE, so the derived side can
                    // exceed the measured one.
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

    /**
     * This is the GLSurfaceView pause, not the lifecycle one. It releases the filter and the
     * renderer holder's player, not just playback.
     */
    override fun onPause() {
        super.onPause()
        renderer.filter?.release()
        renderer.holder.player.release()
    }

    override fun onPause(owner: LifecycleOwner) {
        // A local copy lets the null check and the cast act on one value. A player that is not C_2
        // throws ClassCastException.
        val currentPlayer = player
        if (currentPlayer != null) {
            // Stops playback without releasing the player
            val playerImpl = currentPlayer as C_2
            playerImpl.y1()
            val playbackState = playerImpl.g1()
            playerImpl.v1(playerImpl.y.d(playbackState, false), 1, false)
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

    override fun r(videoSize: t) {
        // Converting to float before dividing avoids integer truncation; for example 1920, 1080
        // and 1.0 give about 1.78. A zero divisor yields Infinity or NaN.
        aspectRatio =
            (videoSize.a.toFloat() / videoSize.b) * videoSize.d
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
        // Clamps the value to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. NaN fails the comparison
        // and becomes 1.
        val cappedVolume = if (1f > value) value else 1f
        val normalizedVolume = if (0f < cappedVolume) cappedVolume else 0f
        volume = normalizedVolume
        when {
            // In silent or vibrate mode the player is muted, but the requested level stays in
            // volume.
            audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT ||
                audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE -> {
                player?.let { (it as C_2).s1(0f) }
            }
            else -> {
                player?.let { (it as C_2).s1(normalizedVolume) }
            }
        }
    }

    override fun A(error: PlaybackException) {
        // no-op
    }

    override fun B(info: k_2) {
        // no-op
    }

    override fun C(details: X_2) {
        // no-op
    }

    override fun D(state: i0_2) {
        // no-op
    }

    override fun E(value: Int, flag: Boolean) {
        // no-op
    }

    override fun F(item: V_2?, reason: Int) {
        // no-op
    }

    override fun G(flag: Boolean) {
        // no-op
    }

    override fun a(value: Int) {
        // no-op
    }

    override fun b() {
        // no-op
    }

    override fun c(value: Int) {
        // no-op
    }

    override fun d(content: x3.c_2) {
        // no-op
    }

    override fun e(source: m0_2, events: j0_2) {
        // no-op
    }

    override fun f(flag: Boolean) {
        // no-op
    }

    override fun g() {
        // no-op
    }

    override fun j(error: PlaybackException) {
        // no-op
    }

    override fun l(flag: Boolean) {
        // no-op
    }

    override fun m(list: List<*>) {
        // no-op
    }

    override fun n(reason: Int, previous: l0_2, current: l0_2) {
        // no-op
    }

    override fun p(value: Int, flag: Boolean) {
        // no-op
    }

    override fun q(value: Int, flag: Boolean) {
        // no-op
    }

    override fun s(level: Float) {
        // no-op
    }

    override fun v(options: B0_2) {
        // no-op
    }

    override fun w(value: Int) {
        // no-op
    }

    override fun x(data: m3.c_2) {
        // no-op
    }

    override fun y(info: h0) {
        // no-op
    }

    override fun z(first: Int, second: Int) {
        // no-op
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        super.surfaceCreated(holder)
        // Registration is paired with surfaceDestroyed, because unregistering a receiver that is
        // not registered throws.
        context.registerReceiver(ringerModeReceiver, IntentFilter("android.media.RINGER_MODE_CHANGED"))
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        context.unregisterReceiver(ringerModeReceiver)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
