/*
 * Stand-in for the GL thread of a GLSurfaceView (the video preview's GPUPlayerView, the photo
 * editor's GPUImageView), which Robolectric cannot run: it has no EGL display and its SurfaceView
 * makes no surface. setRenderer keeps the renderer without starting the thread, an event queued for
 * the GL thread runs at once on the caller's, and the calls that steer the thread do nothing.
 * robolectric.properties registers it for every test.
 */
package io.selvimex.ton.video.photo.filters.videopreview

import android.opengl.GLSurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSurfaceView

@Implements(GLSurfaceView::class)
class ShadowGLSurfaceView : ShadowSurfaceView() {
    var renderer: GLSurfaceView.Renderer? = null
        private set
    private var renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY

    @Implementation
    protected fun setRenderer(renderer: GLSurfaceView.Renderer) {
        this.renderer = renderer
    }

    @Implementation
    protected fun queueEvent(event: Runnable) {
        event.run()
    }

    @Implementation
    protected fun setRenderMode(renderMode: Int) {
        this.renderMode = renderMode
    }

    @Implementation
    protected fun getRenderMode(): Int = renderMode

    @Implementation
    protected fun requestRender() {}

    @Implementation
    protected fun onPause() {}

    @Implementation
    protected fun onResume() {}
}
