/*
 * GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its GL thread. The
 * first makes the external texture and its SurfaceTexture and hands a Surface to the player. The
 * second sizes an off-screen frame buffer to the surface. Each frame then latches the newest video
 * frame and draws it. These calls share the copy's texture, the buffer's names and the size.
 */
package gl

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import filter.GlFilter
import io.selvimex.android.videofilters.player.GPUPlayerView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the view's player through its filter on the GL thread: the player decodes into a
 * SurfaceTexture on an external texture, which is copied into a frame-buffer texture that the
 * filter draws to the screen (the copy itself when no filter is set).
 */
class GlRenderer(val glSurfaceView: GPUPlayerView) : GLSurfaceView.Renderer {
    /**
     * Read once per frame into a local, so one frame draws with one filter; null sends the copy
     * straight to the screen.
     */
    var filter: GlFilter? = null
    val holder = Holder()

    private val copy = ExternalTextureCopy()
    private val cube = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    private val textureCoordinates = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private val frameBuffer = IntArray(1)
    private val frameTexture = IntArray(1)
    /**
     * Surface size from onSurfaceChanged, given each frame as the output size of both the copy and
     * the filter.
     */
    private var width = 0
    private var height = 0

    /** The player whose frames are drawn (the view's) and the surface it decodes into. */
    inner class Holder {
        val player: ExoPlayer get() = checkNotNull(glSurfaceView.player)
        var surfaceTexture: SurfaceTexture? = null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        // A SurfaceTexture writes only to an external OES texture, so the copy samples it through
        // samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0])
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        copy.textureId = textures[0]
        val surfaceTexture = SurfaceTexture(textures[0]).apply { setOnFrameAvailableListener { glSurfaceView.requestRender() } }
        holder.surfaceTexture = surfaceTexture
        val surface = Surface(surfaceTexture)
        // Posted to the view's thread because the player is used from there, not from the GL
        // thread; if the view has no player at that moment, this call sets nothing.
        glSurfaceView.post { glSurfaceView.player?.setVideoSurface(surface) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width
        this.height = height
        // Deleting first lets a new size replace the old buffer and texture; on the first call the
        // names are 0, which glDelete ignores.
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0)
        GLES20.glDeleteTextures(1, frameTexture, 0)
        GLES20.glGenFramebuffers(1, frameBuffer, 0)
        GLES20.glGenTextures(1, frameTexture, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0])
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0)
        // Unbound again so the screen stays the target until a frame with a filter binds this
        // buffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Latches the newest decoded frame into the external texture; this needs the GL context of
        // this thread.
        holder.surfaceTexture?.updateTexImage()
        copy.ifNeedInit()
        copy.onOutputSizeChanged(width, height)
        val currentFilter = filter
        if (currentFilter == null) {
            copy.onDraw(copy.textureId, cube, textureCoordinates)
            return
        }
        // The copy fills frameTexture first, because the filter samples an ordinary 2D texture and
        // cannot read the external one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        copy.onDraw(copy.textureId, cube, textureCoordinates)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        currentFilter.draw(frameTexture[0], width, height, cube, textureCoordinates)
    }

    /** Draws the player's external texture as it is. */
    private class ExternalTextureCopy : GPUImageFilter(NO_FILTER_VERTEX_SHADER, EXTERNAL_FRAGMENT_SHADER) {
        var textureId = 0

        /**
         * GPUImageFilter binds its input as GL_TEXTURE_2D, so the external texture is bound here
         * just before drawing.
         */
        override fun onDrawArraysPre() {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        }
    }

    private companion object {
        const val EXTERNAL_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() { gl_FragColor = texture2D(inputImageTexture, textureCoordinate); }\n"

        /**
         * Direct buffer in native order, as GL reads it; at 4 bytes a float, 8 values take 32
         * bytes, and position 0 makes reads start at the first value.
         */
        fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values).apply { position(0) }
    }
}
