/*
 * Stand-in for the media codecs and the GL renderer that draws a video's frames through the filter,
 * which are devices the tests' machine lacks: the coders hand the source's samples, unchanged, to
 * PassthroughTrackTranscoder under the output format they are given.
 */
package unnamed

import android.media.MediaExtractor
import android.media.MediaFormat

/** Re-encodes the audio track of modes 2 and up into [format] (through the codec stand-in). */
class VideoTrackTranscoder(
    extractor: MediaExtractor,
    trackIndex: Int,
    format: MediaFormat,
    muxer: MuxerWrapper,
    @Suppress("unused") private val mode: Int,
) : PassthroughTrackTranscoder(extractor, trackIndex, muxer, format)

/**
 * The video track: decoded, drawn through the filter by the GL renderer and encoded into
 * [outputFormat]. The decoder, renderer and encoder are devices; here the stand-in writes the
 * source's frames under [outputFormat], keeping the samples of the time range and reporting
 * how far they have come.
 */
class VideoEncoderWrapper(
    private val extractor: MediaExtractor,
    val trackIndex: Int,
    private val outputFormat: MediaFormat,
    private val muxer: MuxerWrapper,
    @Suppress("unused") private val mode: Int,
) {
    private var timeRange = TimeRange()
    private var listener = ProgressListener {}
    private var coder: PassthroughTrackTranscoder? = null

    fun configure(
        timeRange: TimeRange,
        listener: ProgressListener,
        frameSize: android.util.Size,
        targetSize: android.util.Size,
        settings: TranscodeSettings,
    ) {
        this.timeRange = timeRange
        this.listener = listener
        EventLogger.log(Analytics.logger, LogSource.TECH, TAG, "Video ${targetSize.width}x${targetSize.height} to " +
            "${frameSize.width}x${frameSize.height}, ${settings.rotation.value} degrees")
        coder = PassthroughTrackTranscoder(extractor, trackIndex, muxer, outputFormat).also { it.prepare() }
    }

    /** Writes the current sample if it lies in the time range and reports the progress through [durationUs]. */
    fun writeSample(extractor: MediaExtractor, durationUs: Long) {
        val time = extractor.sampleTime
        if (time < timeRange.startUs || time > timeRange.endUs) return
        coder?.writeSample(extractor)
        val end = minOf(durationUs, timeRange.endUs)
        if (end > timeRange.startUs) listener.onProgress(((time - timeRange.startUs).toDouble() / (end - timeRange.startUs)).coerceIn(0.0, 1.0))
    }

    fun finish() {
        coder?.release()
        coder = null
    }

    private companion object {
        const val TAG = "VideoEncoder"
    }
}
