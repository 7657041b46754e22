/*
 * Tests the editor's video preview: a video picked in the gallery plays through the chosen filter,
 * play/pause and dragging the seek thumb control its player, and the ringer mode sets its volume.
 * openPickedVideo adds one MediaStore video row, writes its content, launches the app, taps the
 * single gallery cell and returns the editor's binding. The seek test builds a two-second WAV so
 * the player knows the length, and registers a frame at 1 s so the preview can show it while
 * dragging.
 */
package io.selvimex.ton.video.photo.filters.videopreview

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.provider.MediaStore
import android.view.MotionEvent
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import unnamed.FragmentApplyFilterBinding
import unnamed.VideoSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class VideoPreviewTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The content URI of row id 1, which the inserted row is expected to get; the player's item
     * URI is compared with it.
     */
    private val source = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)

    @Before
    fun laterStart() {
        OnboardingInteractor(app).complete()
        // Both permissions are granted before each launch, so the gallery can read the media row.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
    }

    /** From the app's start: the video of [content] picked in the gallery and opened in the editor, whose binding it gives. */
    private fun openPickedVideo(content: ByteArray): FragmentApplyFilterBinding {
        // Inserts the single video row that the gallery is expected to list.
        MediaStoreRows.install().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.video("trip.mp4", 9, "Trips", 200, 2_000))
        // The bytes are written under source, where the player reads them.
        app.contentResolver.openOutputStream(source)!!.use { it.write(content) }
        val activity = launchApp().get()
        val cells = activity.findViewById<RecyclerView>(R.id.gallery_media)!!
        // Waits for both one item and its bound view holder, because the click needs the holder's
        // view.
        idleUntil { cells.adapter?.itemCount == 1 && cells.findViewHolderForAdapterPosition(0) != null }
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is ApplyFilterFragment }
        return activity.supportFragmentManager.primaryNavigationFragment!!.requireView().tag as FragmentApplyFilterBinding
    }

    @Test
    fun aPickedVideoPlaysInTheEditorsPreviewThroughTheChosenFilter() {
        // 4096 zero bytes are enough here, since only the player's set-up is checked, not
        // decoding.
        val preview = openPickedVideo(ByteArray(4096)).videoPlayerView
        val player = preview.playerView.player!!
        assertEquals(source, player.currentMediaItem!!.localConfiguration!!.uri)
        // Playback starts by itself once the editor opens.
        assertTrue(player.playWhenReady)
        // The GL thread's stand-in runs the filter swap at once: the renderer draws the editor's chosen filter.
        assertNotNull((Shadow.extract<ShadowGLSurfaceView>(preview.playerView).renderer as GlRenderer).filter)
    }

    @Test
    fun playPauseAndADragOnTheSeekThumbReachTheVideosPlayerAndTheTimeShownFollowsIt() {
        // Two seconds of sound, which the player reads as it reads a video: it knows their length.
        val wave = ByteBuffer.allocate(16_044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16_036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(16_000)
        // The header above gives 8000 Hz, one channel and 8-bit samples, so 8000 bytes a second;
        // 16,000 data bytes last 2 s, 44 header bytes plus the data make the 16,044 allocated, and
        // the RIFF size is 8 less. The red frame is registered at 1,000,000 µs, the point the drag
        // below seeks to.
        val frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        ShadowMediaMetadataRetriever.addFrame(app, source, 1_000_000, frame)
        val editor = openPickedVideo(wave.array())
        val player = editor.videoPlayerView.playerView.player!!
        // The icon is identified by the resource id its drawable was created from.
        fun icon() = shadowOf(editor.mPlayButton.drawable).createdFromResId
        // The 0:02 total comes from the WAV's length, the pause icon means it is playing, and a
        // measured bar width is needed for the drag.
        idleUntil { editor.mSeekText.text.toString() == "0:00/0:02" && icon() == R.drawable.ic_pause && editor.mState.seekBarWidth.get() > 0 }
        assertTrue(editor.mPlayButton.isShown && editor.mSeekText.isShown && editor.mFilterView.isShown)

        editor.mPlayButton.performClick()
        idleUntil { icon() == R.drawable.ic_play }
        assertFalse(player.playWhenReady)
        editor.mPlayButton.performClick()
        idleUntil { icon() == R.drawable.ic_pause }
        assertTrue(player.playWhenReady)

        // The thumb, dragged by its middle to the middle of the bar: the player goes to 1 s, the preview shows its frame meanwhile.
        val thumb = editor.mFilterView
        // Half the bar width is where the thumb must end, which is 1 s of the 2 s video.
        val half = editor.mState.seekBarWidth.get() / 2f
        // The thumb moves as it is dragged, so x is shifted by its translation to turn a bar
        // position into a point on the thumb.
        fun drag(action: Int, x: Float) = thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - thumb.translationX, 6f, 0))
        // The drag starts at the thumb's middle, then moves by half the bar, so the thumb's middle
        // lands in the middle of the bar.
        drag(MotionEvent.ACTION_DOWN, thumb.width / 2f)
        drag(MotionEvent.ACTION_MOVE, half + thumb.width / 2f)
        // While dragging, the loading frame shows and the player has already been sent to 1000 ms.
        idleUntil { editor.loadingFrame.isShown }
        assertEquals(1000, player.currentPosition)
        // The preview shows the frame registered at 1 s.
        assertTrue(frame.sameAs(editor.mState.previewBitmap.get()))
        drag(MotionEvent.ACTION_UP, half + thumb.width / 2f)
        // After the release the time text reads 0:01 and the loading frame hides.
        idleUntil { editor.mSeekText.text.toString() == "0:01/0:02" && !editor.loadingFrame.isShown }
        assertEquals(half, thumb.translationX)
        assertEquals(1000, player.currentPosition)
    }

    @Test
    fun theSilentAndVibrateRingerModesMuteThePreviewAndNormalPlaysAtTheChosenVolume() {
        // A view built on its own, outside the editor; setting videoSource gives it a player.
        val preview = GPUSurfacePlayerView(app).apply { videoSource = VideoSource(source) }
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val player = preview.playerView.player!!

        // In silent and vibrate modes the player's volume is 0 whatever volume is asked for.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        preview.playerView.setVolume(0.6f)
        assertEquals(0f, player.volume)
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        preview.playerView.setVolume(0.6f)
        assertEquals(0f, player.volume)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        // In normal mode 1.5 is held at 1, and a volume inside 0..1 passes through unchanged.
        preview.playerView.setVolume(1.5f)
        assertEquals(1f, player.volume)
        preview.playerView.setVolume(0.6f)
        assertEquals(0.6f, player.volume)
    }
}
