package io.selvimex.ton.video.photo.filters.videopreview

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.media.AudioManager
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import gl.GlRenderer
import io.selvimex.android.videofilters.player.surface.GPUSurfacePlayerView
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.gallery.MediaStoreRows
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import onboardingdomain.OnboardingInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import unnamed.FilterPanelBinding2
import unnamed.VideoSource

@RunWith(RobolectricTestRunner::class)
class VideoPreviewTest {

    private val app = RuntimeEnvironment.getApplication()
    private val source = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)

    @Before
    fun laterStart() {
        OnboardingInteractor(app).complete()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun aPickedVideoPlaysInTheEditorsPreviewThroughTheChosenFilter() {
        MediaStoreRows.install().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.video("trip.mp4", 9, "Trips", 200, 2_000))
        app.contentResolver.openOutputStream(source)!!.use { it.write(ByteArray(4096)) }
        val activity = launchApp().get()
        val cells = activity.findViewById<RecyclerView>(R.id.gallery_media)!!
        idleUntil { cells.adapter?.itemCount == 1 && cells.findViewHolderForAdapterPosition(0) != null }
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is ApplyFilterFragment }

        val preview = (activity.supportFragmentManager.primaryNavigationFragment!!.requireView().tag as FilterPanelBinding2).videoPlayerView
        val player = preview.playerView.player!!
        assertEquals(source, player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        // The GL thread's stand-in runs the filter swap at once: the renderer draws the editor's chosen filter.
        assertNotNull((Shadow.extract<ShadowGLSurfaceView>(preview.playerView).renderer as GlRenderer).filter)
    }

    @Test
    fun theSilentAndVibrateRingerModesMuteThePreviewAndNormalPlaysAtTheChosenVolume() {
        val preview = GPUSurfacePlayerView(app).apply { videoSource = VideoSource(source) }
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val player = preview.playerView.player!!

        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        preview.playerView.setVolume(0.6f)
        assertEquals(0f, player.volume)
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        preview.playerView.setVolume(0.6f)
        assertEquals(0f, player.volume)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        preview.playerView.setVolume(1.5f)
        assertEquals(1f, player.volume)
        preview.playerView.setVolume(0.6f)
        assertEquals(0.6f, player.volume)
    }
}
