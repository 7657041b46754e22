package filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.nio.FloatBuffer

/** The editor's chosen filter as the player view's renderer draws it: made ready on the GL thread at its first frame. */
class GlFilter(private val filter: GPUImageFilter) {

    fun draw(textureId: Int, width: Int, height: Int, cube: FloatBuffer, textureCoordinates: FloatBuffer) {
        filter.ifNeedInit()
        filter.onOutputSizeChanged(width, height)
        filter.onDraw(textureId, cube, textureCoordinates)
    }

    fun release() {
        filter.destroy()
    }
}
