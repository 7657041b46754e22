/*
 * GLSurfaceView asks chooseConfig for the config of its surface. One query asks EGL for a single
 * match and stops the setup with an exception when the display has none.
 */
package egl

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

/** Chooses an RGBA 8888 config that renders OpenGL ES 2, without depth or stencil, for the player view. */
class EglConfigChooser : GLSurfaceView.EGLConfigChooser {
    override fun chooseConfig(egl: EGL10, display: EGLDisplay): EGLConfig {
        // Key and value pairs ended by EGL_NONE; the renderable type keeps to configs that can
        // hold the OpenGL ES 2 context that EglContextFactory makes.
        val attributes = intArrayOf(
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw IllegalArgumentException("No RGBA 8888 OpenGL ES 2 config")
        }
        return configs[0]!!
    }

    private companion object {
        const val EGL_OPENGL_ES2_BIT = 4
    }
}
