package unnamed

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.os.ParcelFileDescriptor
import java.nio.ByteBuffer
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * What one run of [TranscodeJob] holds: the reader, writer and track coders it creates, kept here
 * so the job can release them whatever step fails, and the progress the video track reports.
 */
class TranscodeSession : ProgressListener {
    var extractor: MediaExtractor? = null
    var muxer: MediaMuxer? = null
    var outputDescriptor: ParcelFileDescriptor? = null
    var retriever: MediaMetadataRetriever? = null
    var durationUs: Long = -1L
    var videoEncoder: VideoEncoderWrapper? = null
    var trackTranscoder: PassthroughTrackTranscoder? = null

    /** The video track's progress, 0.0 to 1.0. */
    var progress = 0.0
        private set

    override fun onProgress(progress: Double) {
        this.progress = progress
    }

    suspend fun transcodeVideo(scope: FlowCollector<Any?>) = transcode(scope)

    suspend fun transcodeAudioAndVideo(scope: FlowCollector<Any?>) = transcode(scope)

    /** Hands each selected track's samples to its coder in file order, emitting the progress after each; 1.0 at the end. */
    @SuppressLint("WrongConstant")
    private suspend fun transcode(scope: FlowCollector<Any?>) {
        val extractor = extractor ?: return
        while (true) {
            currentCoroutineContext().ensureActive()
            val track = extractor.sampleTrackIndex
            if (track < 0) break
            when (track) {
                videoEncoder?.trackIndex -> videoEncoder?.writeSample(extractor, durationUs)
                trackTranscoder?.trackIndex -> trackTranscoder?.writeSample(extractor)
            }
            scope.emit(progress)
            if (!extractor.advance()) break
        }
        scope.emit(1.0)
    }
}

/** Told how far the video track has come, 0.0 to 1.0. */
fun interface ProgressListener {
    fun onProgress(progress: Double)
}

/** The part of the source that is kept, in microseconds. */
data class TimeRange(val startUs: Long = 0L, val endUs: Long = Long.MAX_VALUE)

/** How the output is turned and sized. */
data class TranscodeSettings(val rotation: Rotation, val sizeMode: SizeMode)

enum class Rotation(val value: Int) {
    ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    companion object {
        fun fromDegrees(degrees: Int) = values().firstOrNull { it.value == (degrees % 360 + 360) % 360 } ?: ROTATION_0
    }
}

/** PRESERVE keeps the source's frame (turned with it); CUSTOM takes the size as given. */
enum class SizeMode { PRESERVE, CUSTOM }

/** Writes the tracks into the muxer; it starts the muxer with the first sample, once every track is added. */
class MuxerWrapper(private val muxer: MediaMuxer) {
    private var started = false

    fun addTrack(format: MediaFormat): Int = muxer.addTrack(format)

    fun writeSampleData(track: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!started) {
            muxer.start()
            started = true
        }
        muxer.writeSampleData(track, buffer, info)
    }
}

/**
 * Copies a track's samples into the muxer unchanged (the audio of modes below 2). The codec
 * stand-in (stubs/unnamed/CodecStandIn.kt) hands the source's samples through it under the format
 * it is given.
 */
open class PassthroughTrackTranscoder(
    private val extractor: MediaExtractor,
    val trackIndex: Int,
    private val muxer: MuxerWrapper,
    private val format: MediaFormat? = null,
) {
    private var outputTrack = -1
    private val buffer = ByteBuffer.allocateDirect(MAX_SAMPLE_SIZE)
    private val info = MediaCodec.BufferInfo()

    fun prepare() {
        outputTrack = muxer.addTrack(format ?: extractor.getTrackFormat(trackIndex))
    }

    /** Writes the extractor's current sample; false when it had none. */
    @SuppressLint("WrongConstant")
    fun writeSample(extractor: MediaExtractor): Boolean {
        buffer.clear()
        val size = extractor.readSampleData(buffer, 0)
        if (size < 0) return false
        info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
        muxer.writeSampleData(outputTrack, buffer, info)
        return true
    }

    open fun release() = Unit

    private companion object {
        const val MAX_SAMPLE_SIZE = 1 shl 20
    }
}

/** Reports a failure that the transcode goes on from. */
fun Throwable.log() = EventLogger.logError(Analytics.logger, LogSource.TECH, "Transcode", "Transcode step failed", LogParam("error", this))
