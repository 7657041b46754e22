/*
 * Follows a picked video from the gallery through the editor to the save screen and then the
 * save-and-share sheet, and checks VideoTranscoder's derived settings. videoInMediaStore puts one
 * source row and its bytes into the installed MediaStoreRows. It also feeds Robolectric's media
 * extractor and metadata shadows a 1920×1080 AVC track stored at 90 degrees. pickAndSave drives
 * the UI from launch to SaveVideoFragment, and savedVideos lists the output rows under Movies/TON.
 * The tests cover progress, the pending flag, closing during a transcode, a double tap and the
 * transcoder's size, key-frame and bitrate rules.
 */
package io.selvimex.ton.video.photo.filters.savevideo

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.database.DatabaseUtils
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.gallery.MediaStoreRows
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.savevideo.presentation.view.fragment.SaveVideoFragment
import io.selvimex.ton.video.photo.filters.visibleTexts
import onboardingdomain.OnboardingInteractor
import android.util.Size
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.FragmentApplyFilterBinding
import unnamed.Rotation
import unnamed.SaveShareNavData
import unnamed.SizeMode
import unnamed.VideoTranscoder

@RunWith(RobolectricTestRunner::class)
class SaveVideoTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var mediaStore: MediaStoreRows
    /**
     * Id 1 is the row videoInMediaStore inserts; the editor must open this uri, and the saved
     * output is expected to be id 2.
     */
    private val source = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)

    /** A video of [samples] frames in the device's MediaStore: its file, track and metadata as the media framework reads them. */
    private fun videoInMediaStore(samples: Int) {
        mediaStore = MediaStoreRows.install()
        mediaStore.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStoreRows.video("trip.mp4", 9, "Trips", 200, 2_000))
        // The file and the extracted track both get samples × 1024 bytes, so 40 samples give
        // 40,960 bytes.
        app.contentResolver.openOutputStream(source)!!.use { it.write(ByteArray(samples * 1024)) }
        // Every descriptor the framework is handed is this video's.
        DataSource.setFileDescriptorTransform { _, _ -> "trip.mp4" }
        // The shadows look up their track and metadata by this data source, so it must match the
        // name the transform returns.
        val video = DataSource.toDataSource("trip.mp4")
        ShadowMediaExtractor.addTrack(video, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), ByteArray(samples * 1024))
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        // The stored rotation of 90 is what makes the transcoder swap width and height in the
        // settings test.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")
    }

    @Before
    fun laterStart() {
        OnboardingInteractor(app).complete()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
    }

    private fun RootActivity.screen() = supportFragmentManager.primaryNavigationFragment

    /** From the app's start: the video picked in the gallery, opened in the editor, saved ([taps] taps on Save at once). */
    private fun pickAndSave(taps: Int = 1): RootActivity {
        val activity = launchApp().get()
        val cells = activity.findViewById<RecyclerView>(R.id.gallery_media)!!
        // Waits for exactly one gallery cell with its bound holder, so the click hits the single
        // inserted video.
        idleUntil { cells.adapter?.itemCount == 1 && cells.findViewHolderForAdapterPosition(0) != null }
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { activity.screen() is ApplyFilterFragment }
        // The editor's binding is read from the tag on its root view.
        val editor = activity.screen()!!.requireView().tag as FragmentApplyFilterBinding
        assertTrue(editor.mState.isVideo.get())
        assertEquals(source, editor.videoPlayerView.videoSource!!.uri)
        // The taps run back to back with no idling in between, so with taps = 2 the second tap
        // lands before the screen changes.
        repeat(taps) { editor.actionButton.performClick() }
        idleUntil { activity.screen() is SaveVideoFragment }
        return activity
    }

    private fun savedVideos(): List<ContentValues> {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.IS_PENDING)
        // Keeps only rows whose RELATIVE_PATH is exactly Movies/TON. The source row does not
        // match, which the counts of 1 and 0 in the tests rely on.
        return app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)!!.use { rows ->
            generateSequence { if (rows.moveToNext()) ContentValues().also { DatabaseUtils.cursorRowToContentValues(rows, it) } else null }
                .filter { it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) == "Movies/TON" }.toList()
        }
    }

    private fun RootActivity.close() = findViewById<android.view.View>(R.id.save_video_close)!!.performClick()

    @Test
    fun aPickedVideoIsSavedToTheDevicesMoviesWithProgressAndOpensInTheSaveShareSheet() {
        videoInMediaStore(samples = 40)
        val activity = pickAndSave()
        val progress = activity.findViewById<ProgressBar>(R.id.save_video_progress)!!
        // Progress must reach 100 before the row is inspected as finished.
        idleUntil { progress.progress == 100 }
        assertTrue(visibleTexts(activity.window.decorView).containsAll(listOf("Saving video", "100%", "Close")))
        val saved = savedVideos().single()
        assertEquals("video/mp4", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(app.contentResolver.openInputStream(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
            .appendPath(saved.getAsString(MediaStore.MediaColumns._ID)).build())!!.use { it.readBytes().isNotEmpty() })

        // Close keeps the finished video, goes back to the editor and opens the sheet with it.
        activity.close()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("save_share") != null }
        assertTrue(activity.screen() is ApplyFilterFragment)
        // IS_PENDING of 0 after close means the row was kept and published, not dropped.
        assertEquals(0, savedVideos().single().getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        val sheet = activity.supportFragmentManager.findFragmentByTag("save_share")!!
        val shown = sheet.requireArguments().getParcelable<SaveShareNavData>(SaveShareNavData.KEY)!!
        // true marks the media as a video, and id 2 is the output row added after the source.
        assertEquals(SaveShareNavData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2), true), shown)
    }

    @Test
    fun closeDuringTheTranscodeDropsTheUnfinishedVideoAndGoesBackToTheEditor() {
        videoInMediaStore(samples = 40)
        // reading opens once the framework asks for the descriptor. release holds that read until
        // the test lets it go, so the close lands in the middle of the transcode.
        val reading = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Replaces the transform installed by videoInMediaStore with one that signals and then
        // blocks.
        DataSource.setFileDescriptorTransform { _, _ -> reading.countDown(); release.await(); "trip.mp4" }
        try {
            val activity = pickAndSave()
            idleUntil { reading.count == 0L }
            // While the read is held, one row exists: the unfinished output.
            assertEquals(1, savedVideos().size)
            activity.close()
            idleUntil { activity.screen() is ApplyFilterFragment }
            // The job stops at its next step, once the framework's read returns.
            release.countDown()
            // Once released, the job stops and its unfinished row disappears, and no sheet is
            // opened.
            idleUntil { savedVideos().isEmpty() }
            assertFalse(activity.supportFragmentManager.findFragmentByTag("save_share") != null)
        } finally {
            // Counting down again in finally keeps a failed assertion from leaving the held read
            // blocked.
            release.countDown()
        }
    }

    @Test
    fun aSecondSaveWhileTheVideoSavesStartsNothingAndBackInTheEditorSaveWorksAgain() {
        // Four samples give a short save.
        videoInMediaStore(samples = 4)
        val activity = pickAndSave(taps = 2)
        idleUntil { activity.findViewById<ProgressBar>(R.id.save_video_progress)!!.progress == 100 }
        // Two taps still produce only one saved row.
        assertEquals(1, savedVideos().size)
        activity.close()
        idleUntil { activity.screen() is ApplyFilterFragment }
        (activity.screen()!!.requireView().tag as FragmentApplyFilterBinding).actionButton.performClick()
        idleUntil { activity.screen() is SaveVideoFragment }
    }

    /** Transcodes the video into a new row with [settings]; the transcoder as the job left it, and what it emitted. */
    private fun transcode(outputPath: String? = "Movies/TON/out.mp4", settings: VideoTranscoder.() -> Unit): Pair<VideoTranscoder, List<Any?>> {
        // An empty row in the store serves as the output uri; outputPath is passed separately.
        val output = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        val transcoder = VideoTranscoder(app, source, output, outputPath).apply(settings)
        // runBlocking collects every emitted value. The transcoder is returned too, so the
        // settings it filled in can be read.
        return transcoder to runBlocking { transcoder.transcode().toList() }
    }

    @Test
    fun theTranscodeSettingsFollowTheSourceUnlessGiven() {
        videoInMediaStore(samples = 4)
        // The stored 90 degrees turn the frame; the key-frame interval is at least 1; 7.5 bits a pixel.
        val (turned, progress) = transcode { keyFrameInterval = 0 }
        assertEquals(Size(1080, 1920), turned.outputSize)
        assertEquals(1, turned.keyFrameInterval)
        assertEquals(15_552_000, turned.bitrate)
        // The last emission is 1.0, full progress.
        assertEquals(1.0, progress.last())
        // A custom size mode keeps the frame as it is; given values stay.
        val (custom, _) = transcode { sizeMode = SizeMode.CUSTOM; rotation = Rotation.ROTATION_0; keyFrameInterval = 3; bitrate = 5 }
        assertEquals(Size(1920, 1080), custom.outputSize)
        assertEquals(3, custom.keyFrameInterval)
        assertEquals(5, custom.bitrate)
        // A requested turn that completes the stored one leaves the frame upright.
        assertEquals(Size(1920, 1080), transcode { rotation = Rotation.ROTATION_270 }.first.outputSize)
        // An explicit outputSize is kept as given.
        assertEquals(Size(640, 360), transcode { outputSize = Size(640, 360) }.first.outputSize)
        // Without an output path nothing is transcoded.
        val (none, nothing) = transcode(outputPath = null) {}
        // With a null path the flow emits only 0.0 and outputSize stays null.
        assertEquals(listOf<Any?>(0.0), nothing)
        assertEquals(null, none.outputSize)
    }
}
