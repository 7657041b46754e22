/*
 * Opens the source once through the content resolver, and that one descriptor serves three readers
 * in turn: a retriever for the stored rotation, a retriever for the width and height, and
 * TranscodeJob itself. The settings left open (outputSize null, keyFrameInterval below 2, bitrate
 * below 0) are worked out from the source and written back into the fields, so a second collection
 * reuses them. The fields are read only when the flow is collected, so setters called before
 * collecting still count. TranscodeSession is the job's resource holder and also its progress
 * listener.
 */
package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Size
import java.io.FileDescriptor
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One video to transcode: the source, the output and its settings. [transcode] works out the
 * settings left open from the source and runs [TranscodeJob], emitting its progress.
 */
class VideoTranscoder(
    val context: Context,
    val sourceUri: Uri,
    var outputUri: Uri?,
    /** The output's path, which the media scan is told; without it nothing is transcoded. */
    var outputFormat: String?,
) {
    /**
     * Defaults that mean "work it out": outputSize null, keyFrameInterval 1 and bitrate -1 are
     * resolved during transcode().
     */
    var rotation = Rotation.ROTATION_0
    var sizeMode = SizeMode.PRESERVE
    var outputSize: Size? = null
    var keyFrameInterval = 1
    var bitrate = -1
    var encoderOptions = TimeRange()

    /**
     * The flow is cold: each collection opens the source again and runs a whole transcode.
     */
    fun transcode(): Flow<Any?> = flow {
        val collector = this
        val transcoder = this@VideoTranscoder
        val outputFormat = transcoder.outputFormat
        if (outputFormat != null) {
            transcoder.outputFormat = outputFormat
            val rotation = transcoder.rotation
            val context: Context = transcoder.context
            val session = TranscodeSession()
            val descriptor: ParcelFileDescriptor? =
                context.contentResolver.openFileDescriptor(transcoder.sourceUri, "r", null)
            val stream = FileInputStream(descriptor?.fileDescriptor)

            // Rotation stored in the source metadata; 0 when it cannot be read
            val rotationFd: FileDescriptor = stream.fd
            var rotationRetriever: MediaMetadataRetriever? = null
            // Any failure here, a value that is not a number included, gives 0 degrees and is
            // logged. A missing key reads as "0".
            val rotationDegrees: Int = try {
                rotationRetriever = MediaMetadataRetriever()
                rotationRetriever.setDataSource(rotationFd)
                val rotationText = rotationRetriever.extractMetadata(24)
                Integer.valueOf(rotationText ?: "0")
            } catch (e: Exception) {
                e.log()
                0
            } finally {
                // A failed release is only logged, so the rotation already read still stands.
                try {
                    rotationRetriever?.release()
                } catch (e: RuntimeException) {
                    e.log()
                }
            }

            val sizeFd: FileDescriptor = stream.fd
            val sizeRetriever = MediaMetadataRetriever()
            // Unlike the rotation read, this try has no catch: a failure to read the size ends the
            // flow. Missing keys give a size of 0.
            val size = try {
                sizeRetriever.setDataSource(sizeFd)
                val widthText = sizeRetriever.extractMetadata(18)
                val width = Integer.valueOf(widthText ?: "0")
                val heightText = sizeRetriever.extractMetadata(19)
                val height = Integer.valueOf(heightText ?: "0")
                Size(width, height)
            } finally {
                try {
                    sizeRetriever.release()
                } catch (e: RuntimeException) {
                    e.log()
                }
            }

            // Example: a 1920x1080 source stored at 90 degrees, with rotation ROTATION_0, turns by
            // 90, so outputSize becomes 1080x1920. With ROTATION_270 the total is 360, which
            // normalizes to 0, so the size stays 1920x1080.
            if (transcoder.outputSize == null) {
                val adjustedSize = if (transcoder.sizeMode != SizeMode.CUSTOM) {
                    val turned = Rotation.fromDegrees(rotation.value + rotationDegrees)
                    if (turned == Rotation.ROTATION_90 || turned == Rotation.ROTATION_270) {
                        Size(size.height, size.width)
                    } else {
                        size
                    }
                } else {
                    size
                }
                transcoder.outputSize = adjustedSize
            }
            // An interval of 0, or any negative one, becomes 1.
            if (transcoder.keyFrameInterval < 2) {
                transcoder.keyFrameInterval = 1
            }
            // This runs after outputSize is filled. Example: 1080x1920 gives 1080 * 7.5 * 1920 =
            // 15,552,000.
            if (transcoder.bitrate < 0) {
                val width = transcoder.outputSize?.width ?: 0
                transcoder.bitrate = (width * 7.5 * (transcoder.outputSize?.height ?: 0)).toInt()
            }
            // outputUri must be set by now, or this throws.
            val outputUri = transcoder.outputUri!!
            val transcodeFd: FileDescriptor = stream.fd
            val outputSize = transcoder.outputSize!!
            val options = transcoder.encoderOptions
            val bitrate = transcoder.bitrate
            // The requested and stored rotations add up, normalized into 0 to 270. Example: 270 +
            // 90 gives ROTATION_0.
            val outputRotation = Rotation.fromDegrees(rotation.value + rotationDegrees)
            val sizeMode = transcoder.sizeMode
            val keyFrameInterval = transcoder.keyFrameInterval
            try {
                // The session goes in twice, as holder and as listener. size is the source's own,
                // unturned size, while outputSize may be turned.
                TranscodeJob(
                    session, context, outputFormat, transcodeFd, outputUri, outputSize,
                    keyFrameInterval, options, session, size, TranscodeSettings(outputRotation, sizeMode), bitrate,
                ).run(collector)
            } finally {
                // Closed whether the job finishes or throws, the stream before the descriptor.
                stream.close()
                descriptor?.close()
            }
            // Ends here, so the 0.0 below is emitted only when there is no output format.
            return@flow
        }
        // Without an output format nothing is transcoded. A single progress value of
        // 0.0 is emitted.
        val noProgress = 0.0
        collector.emit(noProgress)
    }
}
