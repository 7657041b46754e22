/*
 * Transcodes one input video into an MP4 written to outputUri, storing each media object it opens
 * on the shared session so that the session's transcode methods and the cleanup block can reach
 * them. It opens an extractor and a metadata retriever on the input descriptor and a muxer on the
 * output, records the duration in microseconds, builds an AVC output format and sets up a video
 * encoder on the video track. If the retriever returns any value for the has-audio key, a
 * second-track transcoder is prepared and both tracks are transcoded. Otherwise, or if that setup
 * fails, only the video is transcoded. The finally block releases everything, clears the session
 * fields and asks the media scanner to index outputPath.
 */
package unnamed

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Size
import java.io.FileDescriptor
import kotlinx.coroutines.flow.FlowCollector

class TranscodeJob(
    private val session: TranscodeSession,
    private val context: Context,
    private val outputPath: String,
    private val inputDescriptor: FileDescriptor,
    private val outputUri: Uri,
    private val frameSize: Size,
    private val mode: Int,
    private val timeRange: TimeRange,
    private val progressListener: ProgressListener,
    private val targetSize: Size,
    private val settings: TranscodeSettings,
    private val bitrate: Int
) {

    suspend fun run(scope: FlowCollector<Any?>) {
        try {
            val extractor = MediaExtractor()
            // The extractor is stored on the session right away, so the finally block can release
            // it even if setDataSource throws.
            session.extractor = extractor
            extractor.setDataSource(inputDescriptor)

            val parcelFileDescriptor = context.contentResolver
                .openFileDescriptor(outputUri, "rw").also { session.outputDescriptor = it }
            session.muxer = MediaMuxer(
                parcelFileDescriptor?.fileDescriptor ?: FileDescriptor(),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
            )
            MediaMetadataRetriever().also { session.retriever = it }.setDataSource(inputDescriptor)
            // The value stays -1 only when the duration string is not a number, while a missing
            // key gives 0. The metadata is in milliseconds, so "2500" becomes 2,500,000 µs.
            var durationUs = -1L
            try {
                durationUs =
                    (session.retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong()
                        ?: 0L) * 1000
            } catch (ex: NumberFormatException) {
                // Ignore this error.
            }
            session.durationUs = durationUs

            // Configure output format.
            val outputVideoFormat = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                frameSize.width,
                frameSize.height
            )
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            // The encoder targets 30 fps with a key frame every second.
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            outputVideoFormat.setInteger(
                MediaFormat.KEY_MAX_INPUT_SIZE, 0
            )
            // The surface color format means the encoder takes frames from an input Surface rather
            // than from byte buffers.
            outputVideoFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
            )

            // Set up the tracks.
            val muxerWrapper = MuxerWrapper(session.muxer!!)
            // Check whether track 0 is the video track.
            val inputFormat = extractor.getTrackFormat(0)
            val mime = inputFormat.getString(MediaFormat.KEY_MIME)
            // Only the MIME of track 0 is checked. A video/ type makes 0 the video track and 1 the
            // other track; any other type swaps the two indices.
            val requestEncoder = mime != null && mime.startsWith("video/")

            val videoTrackIndex = if (requestEncoder) 0 else 1
            val audioTrackIndex = if (requestEncoder) 1 else 0

            VideoEncoderWrapper(
                extractor, videoTrackIndex,
                outputVideoFormat, muxerWrapper, mode
            ).also {
                session.videoEncoder = it
                it.configure(timeRange, progressListener, frameSize, targetSize, settings)
                extractor.selectTrack(videoTrackIndex)
            }
            if (session.retriever
                    ?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == null
            ) {
                // If there is no audio track, directly transcode video.
                session.transcodeVideo(scope)
            } else {
                // Both video and audio tracks should be transcoded.
                try {
                    // Modes below 2 copy the second track unchanged. Mode 2 and above re-encode it
                    // using the track's own format.
                    session.trackTranscoder = if (mode < 2) {
                        PassthroughTrackTranscoder(extractor, audioTrackIndex, muxerWrapper)
                    } else {
                        val inputFormatTrans = extractor.getTrackFormat(audioTrackIndex)
                        VideoTrackTranscoder(
                            extractor, audioTrackIndex,
                            inputFormatTrans, muxerWrapper, mode
                        )
                    }
                    // If prepare, selectTrack or the combined transcode throws, the catch logs it
                    // and falls back to video only.
                    session.trackTranscoder?.prepare()
                    extractor.selectTrack(audioTrackIndex)
                    session.transcodeAudioAndVideo(scope)
                } catch (ex: Exception) {
                    ex.log()
                    // If the second track cannot be transcoded, output video only.
                    session.transcodeVideo(scope)
                }
            }
            // stop runs only when every step above succeeded; release in the finally block runs
            // either way.
            session.muxer?.stop()
        } finally {
            // The first group only logs its failures. The muxer and retriever groups rethrow as
            // Error, which ends the block at that point.
            try {
                session.videoEncoder?.finish()
                session.videoEncoder = null
                session.trackTranscoder?.release()
                session.trackTranscoder = null
                session.extractor?.release()
                session.extractor = null
            } catch (ex: RuntimeException) {
                ex.log()
            }
            try {
                session.muxer?.release()
                session.muxer = null
                // The output descriptor is closed after the muxer that writes through it has been
                // released.
                session.outputDescriptor?.close()
                session.outputDescriptor = null
            } catch (ex: RuntimeException) {
                throw Error("Failed to release mediaMuxer.", ex)
            }
            try {
                session.retriever?.release()
                session.retriever = null
            } catch (ex: RuntimeException) {
                throw Error("Failed to release mediaMetadataRetriever.", ex)
            }

            // The scan is requested on success and on failure alike.
            MediaScannerConnection.scanFile(
                context, arrayOf(outputPath),
                arrayOf("video/mp4"), null
            )
        }
    }
}
