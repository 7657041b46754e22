/*
 * Wraps an AudioTrack to write audio buffers and to estimate the current playback position. write
 * pushes buffers in non-blocking mode, keeps a running total of what was written, raises an
 * underrun event when the track's underrun count grows, and throws a write exception for negative
 * results. getPositionUs reads and updates the shared PositionTracker and TimestampState on every
 * call. It averages sampled offsets of the playback head, subtracts a latency read by reflection,
 * and checks hardware AudioTimestamps through a small mode state machine. It then smooths the
 * result against the previous value.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

import androidx.media3.exoplayer.audio.AudioOutput$WriteException;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledExecutorService;

public final class AudioTrackOutput {
    public static final Object lock = new Object();
    public static ScheduledExecutorService releaseExecutor;
    public static int activeReleases;
    public final AudioTrack audioTrack;
    public final AudioConfig config;
    public boolean started;
    public final CallbackHolder listener;
    public final PositionTracker positionTracker;
    public final EventDispatcher eventDispatcher;
    /**
     * True when AudioUtil.isEncodingPassthrough accepts the format; it chooses whether written
     * data is counted in writtenFrames or in bytesWritten.
     */
    public final boolean isEncoded;
    /**
     * Set to -1 when not isEncoded; otherwise the sample size times the number of set bits in
     * channelCount, e.g. 2 bytes × 2 bits = 4.
     */
    public final int bytesPerFrame;
    /**
     * When isEncoded, holds the sum of the byte counts returned by AudioTrack.write;
     * getWrittenFrames divides it by bytesPerFrame.
     */
    public long writtenFrames;
    public HmacKeyBuilder sessionTracker;
    public final KeysetBuilder offloadSession;
    public int lastUnderrunCount;
    /**
     * Used only when not isEncoded: grows by frameSize * count after each complete write, and
     * partial writes add nothing.
     */
    public long bytesWritten;
    /**
     * The last real timestamp passed to write, reused when a caller passes Long.MIN_VALUE.
     */
    public long lastWriteTimeMs;
    /**
     * Zero until the first write when not isEncoded, then fixed from that first buffer.
     */
    public int frameSize;

    public AudioTrackOutput(AudioTrack audioTrack, AudioConfig config, CallbackHolder listener, TimeSource timeSource) {
        this.audioTrack = audioTrack;
        this.config = config;
        this.listener = listener;
        this.eventDispatcher = new EventDispatcher(Thread.currentThread());
        this.eventDispatcher.dispatchesEnabled = false;
        boolean isEncoded = AudioUtil.isEncodingPassthrough(config.format);
        this.isEncoded = isEncoded;
        if (isEncoded) {
            int bitCount = Integer.bitCount(config.channelCount);
            this.bytesPerFrame = AudioUtil.getBytesPerSample(config.format) * bitCount;
        } else {
            this.bytesPerFrame = -1;
        }
        this.positionTracker = new PositionTracker(new CallbackHolder(6, this), timeSource, audioTrack, config.format, this.bytesPerFrame, config.bufferSize);
        if (listener != null) {
            this.sessionTracker = new HmacKeyBuilder(audioTrack, listener);
        }
        // Set only for offloaded AudioTrack playback; otherwise null.
        this.offloadSession = audioTrack.isOffloadedPlayback() ? new KeysetBuilder(this) : null;
    }

    /**
     * Returns microseconds of playback. While playing, it first refreshes the head samples,
     * latency and timestamp state, then takes the hardware timestamp in mode 2 or the head-based
     * estimate in any other mode, and finally smooths the value against the last one.
     */
    public final long getPositionUs() {
        PositionTracker positionTracker = this.positionTracker;
        TimeSource timeSource = positionTracker.timeSource;
        TimestampState timestampState = positionTracker.timestampState;
        AudioTrack audioTrack = positionTracker.audioTrack;
        // Breaking out of this block skips the rest of the polling and goes straight to computing
        // the position from the current state.
        pollTimestamp:
        {
            // PLAYSTATE_PLAYING: sampling, latency and timestamp polling happen only while
            // playing.
            if (audioTrack.getPlayState() == 3) {
                long[] positions = positionTracker.positions;
                timeSource.getClass();
                long nowUs = System.nanoTime() / 1000L;
                if (nowUs - positionTracker.lastCheckUs >= 30000L) {
                    long currentFrames = positionTracker.getCurrentFrames();
                    long framesToDurationUs = AudioUtil.framesToDurationUs(positionTracker.sampleRate, currentFrames);
                    // A zero head position ends polling early, so latency and timestamps are not
                    // refreshed until the head moves.
                    if (framesToDurationUs == 0L) {
                        break pollTimestamp;
                    }
                    int sampleIndex = positionTracker.sampleIndex;
                    float trackerSpeed = positionTracker.playbackSpeed;
                    // Stores head-based media time, converted to real time by dividing by speed,
                    // minus now; e.g. 1,000,000 µs at speed 2.0 becomes 500,000 µs before nowUs is
                    // subtracted.
                    positions[sampleIndex] = (trackerSpeed != 1.0F ? Math.round((double) framesToDurationUs / trackerSpeed) : framesToDurationUs) - nowUs;
                    // Ring buffer of 10 slots: the index wraps from 9 back to 0 and overwrites the
                    // oldest offset, while sampleCount stops at 10.
                    positionTracker.sampleIndex = (positionTracker.sampleIndex + 1) % 10;
                    int sampleCount = positionTracker.sampleCount;
                    if (sampleCount < 10) {
                        positionTracker.sampleCount = sampleCount + 1;
                    }
                    positionTracker.lastCheckUs = nowUs;
                    // Mean of the offsets, with each one divided before summing; three offsets of
                    // 10 give 3 + 3 + 3 = 9 because of integer truncation.
                    positionTracker.positionUs = 0L;
                    for (int i = 0; i < positionTracker.sampleCount; i++) {
                        positionTracker.positionUs += positions[i] / positionTracker.sampleCount;
                    }
                }
                if (positionTracker.hasLatencyMethod) {
                    Method method = positionTracker.latencyMethod;
                    // Latency is queried at most once every 500 ms.
                    if (method != null && nowUs - positionTracker.lastLatencyCheckUs >= 500000L) {
                        try {
                            Integer latencyMs = (Integer) method.invoke(audioTrack, null);
                            String str = AudioUtil.TAG;
                            // Latency in ms converted to µs, less baseLatencyUs, floored at zero;
                            // e.g. 80 ms with a base of 20,000 µs gives 60,000 µs.
                            positionTracker.latencyUs = latencyMs.intValue() * 1000L - positionTracker.baseLatencyUs;
                            long max = Math.max(positionTracker.latencyUs, 0L);
                            positionTracker.latencyUs = max;
                            if (max > 5000000L) {
                                LogUtil.warn("AudioTrackAudioOutput", "Ignoring impossibly large audio latency: " + max);
                                positionTracker.latencyUs = 0L;
                            }
                        } catch (Exception e) {
                            // A failing reflective call clears the method, so latency is never
                            // queried again by this tracker.
                            positionTracker.latencyMethod = null;
                        }
                        positionTracker.lastLatencyCheckUs = nowUs;
                    }
                }
                float speed = positionTracker.playbackSpeed;
                long estimatedUs = positionTracker.estimateFramePosition(nowUs);
                // Both locals refer to the same pair, so reads through either one see the position
                // updated below.
                AudioTimestampPair audioTimestampPair = timestampState.timestamps;
                AudioTimestampPair audioTimestampPair2 = timestampState.timestamps;
                int sampleRate = timestampState.sampleRate;
                // Hardware timestamps are polled at most once per pollIntervalUs.
                if (nowUs - timestampState.lastPollUs >= timestampState.pollIntervalUs) {
                    timestampState.lastPollUs = nowUs;
                    AudioTrack timestampTrack = audioTimestampPair.audioTrack;
                    AudioTimestamp audioTimestamp = audioTimestampPair.timestamp;
                    boolean hasTimestamp = timestampTrack.getTimestamp(audioTimestamp);
                    if (hasTimestamp) {
                        long framePosition = audioTimestamp.framePosition;
                        long lastFramePosition = audioTimestampPair.lastFramePosition;
                        // A smaller frame position means the 32-bit hardware counter wrapped.
                        if (lastFramePosition > framePosition) {
                            // A pending wrap folds the previous position into wrapOffset instead
                            // of counting a full 2^32 wrap.
                            if (audioTimestampPair.wrapPending) {
                                audioTimestampPair.wrapOffset += lastFramePosition;
                                audioTimestampPair.wrapPending = false;
                            } else {
                                audioTimestampPair.wrapCount += 1L;
                            }
                        }
                        audioTimestampPair.lastFramePosition = framePosition;
                        // E.g. wrapCount 1, wrapOffset 0 and framePosition 100 give 4,294,967,396.
                        audioTimestampPair.absolutePosition = framePosition + audioTimestampPair.wrapOffset + (audioTimestampPair.wrapCount << 32);
                    }
                    if (hasTimestamp) {
                        CallbackHolder callbackHolder = timestampState.listener;
                        long timestampUs = audioTimestamp.nanoTime / 1000L;
                        long pairPosition = audioTimestampPair2.absolutePosition;
                        long pairTimeUs = audioTimestampPair2.timestamp.nanoTime / 1000L;
                        long pairPositionUs = AudioUtil.framesToDurationUs(sampleRate, pairPosition);
                        // Projects the new timestamp forward to now at the current speed, so it
                        // can be compared with the head-based estimate.
                        long projectedUs = AudioUtil.scaleDuration(nowUs - pairTimeUs, speed) + pairPositionUs;
                        // A timestamp whose system time is more than 5 s from now, or whose
                        // projected position is more than 5 s from the estimate, forces mode 4; a
                        // timestamp that passes both checks moves mode 4 back to 0.
                        if (Math.abs(timestampUs - nowUs) > 5000000L) {
                            long reportedPosition = audioTimestampPair.absolutePosition;
                            callbackHolder.getClass();
                            LogUtil.warn("AudioTrackAudioOutput",
                                    "Spurious audio timestamp (system clock mismatch): " + reportedPosition + ", " + timestampUs + ", " + nowUs
                                    + ", " + estimatedUs + ", " + ((AudioTrackOutput) callbackHolder.target).getWrittenFrames());
                            timestampState.setMode(4);
                        } else if (Math.abs(projectedUs - estimatedUs) > 5000000L) {
                            long reportedPosition = audioTimestampPair.absolutePosition;
                            callbackHolder.getClass();
                            LogUtil.warn("AudioTrackAudioOutput",
                                    "Spurious audio timestamp (frame position mismatch): " + reportedPosition + ", " + timestampUs + ", " + nowUs
                                    + ", " + estimatedUs + ", " + ((AudioTrackOutput) callbackHolder.target).getWrittenFrames());
                            timestampState.setMode(4);
                        } else if (timestampState.mode == 4) {
                            timestampState.setMode(0);
                        }
                    }
                    // Transitions: 0→1 on a timestamp taken no earlier than modeStartUs, and 0→3
                    // after 500 ms without one; 1→2 when two timestamps agree, 1→3 after 2 s, and
                    // 1→0 when one is missing; 2→0 when one is missing; 3→0 when one arrives.
                    int mode = timestampState.mode;
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode != 2) {
                                if (mode != 3) {
                                    if (mode != 4) {
                                        // Any mode outside 0–4 fails the check, and 0 is returned.
                                        StateChecks.unreachable();
                                        return 0L;
                                    }
                                } else if (hasTimestamp) {
                                    timestampState.setMode(0);
                                }
                            } else if (!hasTimestamp) {
                                timestampState.setMode(0);
                            }
                        } else if (hasTimestamp) {
                            long currentPosition = audioTimestampPair.absolutePosition;
                            long pendingFramePos = timestampState.pendingFramePos;
                            // Only a timestamp that has moved past the pending one is tested: both
                            // are projected to now and must agree within 1,000 µs.
                            if (currentPosition > pendingFramePos) {
                                long pendingTimeUs = timestampState.pendingTimeUs;
                                long pendingPositionUs = AudioUtil.framesToDurationUs(sampleRate, pendingFramePos);
                                long expectedUs = AudioUtil.scaleDuration(nowUs - pendingTimeUs, speed) + pendingPositionUs;
                                long latestPosition = audioTimestampPair2.absolutePosition;
                                long latestTimeUs = audioTimestampPair2.timestamp.nanoTime / 1000L;
                                long latestPositionUs = AudioUtil.framesToDurationUs(sampleRate, latestPosition);
                                if (Math.abs(AudioUtil.scaleDuration(nowUs - latestTimeUs, speed) + latestPositionUs - expectedUs) < 1000L) {
                                    timestampState.setMode(2);
                                    break pollTimestamp;
                                }
                            }
                            if (nowUs - timestampState.modeStartUs > 2000000L) {
                                timestampState.setMode(3);
                            } else {
                                // Otherwise the current timestamp becomes the next reference to
                                // compare against.
                                timestampState.pendingFramePos = audioTimestampPair.absolutePosition;
                                timestampState.pendingTimeUs = audioTimestamp.nanoTime / 1000L;
                            }
                        } else {
                            timestampState.setMode(0);
                        }
                    } else if (hasTimestamp) {
                        long nanoTime = audioTimestamp.nanoTime;
                        if (nanoTime / 1000L >= timestampState.modeStartUs) {
                            timestampState.pendingFramePos = audioTimestampPair.absolutePosition;
                            timestampState.pendingTimeUs = nanoTime / 1000L;
                            timestampState.setMode(1);
                        }
                    } else if (nowUs - timestampState.modeStartUs > 500000L) {
                        timestampState.setMode(3);
                    }
                }
            }
        }
        timeSource.getClass();
        long nowUs = System.nanoTime() / 1000L;
        // Only mode 2 trusts the hardware timestamp; every other mode uses the head-based
        // estimate.
        boolean hasStableTimestamp = timestampState.mode == 2;
        long positionUs;
        if (hasStableTimestamp) {
            float speed = positionTracker.playbackSpeed;
            AudioTimestampPair audioTimestampPair3 = timestampState.timestamps;
            long absolutePosition = audioTimestampPair3.absolutePosition;
            long timestampUs = audioTimestampPair3.timestamp.nanoTime / 1000L;
            long framesUs = AudioUtil.framesToDurationUs(timestampState.sampleRate, absolutePosition);
            // The timestamp's frame time plus the real time elapsed since it was taken, scaled by
            // speed.
            positionUs = AudioUtil.scaleDuration(nowUs - timestampUs, speed) + framesUs;
        } else {
            positionUs = positionTracker.estimateFramePosition(nowUs);
        }
        int playState = audioTrack.getPlayState();
        if (playState == 3) {
            if (!hasStableTimestamp) {
                int mode = timestampState.mode;
                // While playing, modes 0 and 1 do not report the estimate; modes 2, 3 and 4 do.
                if (mode != 0 && mode != 1) {
                    positionTracker.reportPosition(positionUs);
                }
            } else {
                positionTracker.reportPosition(positionUs);
            }
            long lastRecordedUs = positionTracker.lastRecordedUs;
            // Long.MIN_VALUE + 1 means no earlier value has been recorded, so the first call while
            // playing skips smoothing.
            if (lastRecordedUs != -9223372036854775807L) {
                long delta = positionUs - positionTracker.lastPositionValue;
                long elapsedUs = AudioUtil.scaleDuration(nowUs - lastRecordedUs, positionTracker.playbackSpeed);
                long expectedUs = positionTracker.lastPositionValue + elapsedUs;
                long abs = Math.abs(expectedUs - positionUs);
                // Smooth small jumps to within 10% of the elapsed time.
                if (delta != 0L && abs < 1000000L) {
                    // E.g. 20,000 µs elapsed gives a tolerance of 2,000 µs, so the result stays
                    // within expectedUs ± 2,000; an unchanged position, or one off by 1 s or more,
                    // is left as it is.
                    long tolerance = elapsedUs * 10L / 100L;
                    positionUs = AudioUtil.clamp(positionUs, expectedUs - tolerance, expectedUs + tolerance);
                }
            }
            positionTracker.lastRecordedUs = nowUs;
            positionTracker.lastPositionValue = positionUs;
        } else if (playState == 1) {
            positionTracker.reportPosition(positionUs);
        }
        return positionUs;
    }

    /**
     * When isEncoded, rounds the byte total up to whole frames, e.g. 1,001 bytes at 4 bytes per
     * frame gives 251; otherwise returns bytesWritten as it is.
     */
    public final long getWrittenFrames() {
        if (!this.isEncoded) {
            return this.bytesWritten;
        }
        long j = this.writtenFrames;
        long frameBytes = this.bytesPerFrame;
        String str = AudioUtil.TAG;
        return (j + frameBytes - 1L) / frameBytes;
    }

    /**
     * Returns true only when AudioTrack accepted every remaining byte. A partial write returns
     * false and leaves the unwritten bytes in byteBuffer.
     */
    public final boolean write(long timestampUs, ByteBuffer byteBuffer, int count) {
        int write;
        boolean fullyWritten;
        boolean deadTrack = false;
        // frameSize is computed once, from the first buffer.
        if (!this.isEncoded && this.frameSize == 0) {
            this.frameSize = EncodedAudioUtil.getSampleCount(this.config.format, byteBuffer);
        }
        getWrittenFrames();
        int underrunCount = this.audioTrack.getUnderrunCount();
        // Any rise in the track's underrun count since the last write dispatches one underrun
        // event.
        boolean underrun = underrunCount > this.lastUnderrunCount;
        this.lastUnderrunCount = underrunCount;
        if (underrun) {
            this.eventDispatcher.dispatch(-1, eventListener -> {
                eventListener.onAudioUnderrun(4);
            });
        }
        int remaining = byteBuffer.remaining();
        if (this.config.useTimestamp) {
            // Long.MIN_VALUE means no timestamp was given, so the previous one is reused; the µs
            // value is multiplied by 1000 to give AudioTrack nanoseconds.
            if (timestampUs == Long.MIN_VALUE) {
                timestampUs = this.lastWriteTimeMs;
            } else {
                this.lastWriteTimeMs = timestampUs;
            }
            // Mode 1 is WRITE_NON_BLOCKING, so the track may accept fewer bytes than remaining.
            write = this.audioTrack.write(byteBuffer, byteBuffer.remaining(), 1, timestampUs * 1000L);
        } else {
            write = this.audioTrack.write(byteBuffer, byteBuffer.remaining(), 1);
        }
        if (write < 0) {
            // -6 is ERROR_DEAD_OBJECT; either code marks the track dead, which resets the host's
            // capabilities to DEFAULT and notifies its listener before the throw.
            if (write == -6 || write == -32) {
                deadTrack = true;
            }
            if (deadTrack) {
                CallbackHolder listener = this.listener;
                if (listener != null) {
                    AudioOutputHost host = (AudioOutputHost) listener.target;
                    CapabilitiesListener capabilitiesListener = host.capabilitiesListener;
                    if (capabilitiesListener != null) {
                        capabilitiesListener.onCapabilitiesChanged(host.capabilities = OutputCapabilities.DEFAULT);
                    }
                }
            }
            // sneakyThrow always throws; the outer throw only satisfies the compiler's flow check.
            throw sneakyThrow(new AudioOutput$WriteException(write, deadTrack));
        }
        if (write == remaining) {
            fullyWritten = true;
        } else {
            fullyWritten = false;
        }
        // Encoded output counts the bytes actually written, even on partial writes; otherwise only
        // complete writes add frameSize * count.
        if (this.isEncoded) {
            this.writtenFrames += write;
        } else if (fullyWritten) {
            this.bytesWritten += (long) this.frameSize * count;
        }
        return fullyWritten;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
