package videointeractor

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import kotlinx.coroutines.flow.Flow
import unnamed.VideoTranscoder

/** The save-video screen's work: the new video in the device's movies, written by the transcode. */
class VideoInteractor(private val context: Context) {

    /** A new, still pending video under Movies/TON. */
    fun createVideo(): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, MOVIES_PATH)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        return checkNotNull(context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)) {
            "MediaStore made no entry"
        }
    }

    /** Transcodes [source] into [output]; emits the progress, 0.0 to 1.0. */
    fun transcode(source: Uri, output: Uri): Flow<Any?> =
        VideoTranscoder(context, source, output, "$MOVIES_PATH${File.separator}${output.lastPathSegment}").transcode()

    /** Keeps the finished video: it is no longer pending. */
    fun saveVideo(uri: Uri) {
        val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
        context.contentResolver.update(uri, values, null, null)
    }

    /** Drops a video whose transcode did not finish. */
    fun deleteVideo(uri: Uri) {
        context.contentResolver.delete(uri, null, null)
    }

    private companion object {
        val MOVIES_PATH = "${Environment.DIRECTORY_MOVIES}${File.separator}TON"
    }
}
