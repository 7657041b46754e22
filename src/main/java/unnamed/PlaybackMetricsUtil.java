/*
 * Static helpers that forward single values onto Android media metrics builders,
 * PlaybackMetrics.Builder and TrackChangeEvent.Builder, so callers can fill a builder one field at
 * a time. Each helper calls exactly one setter, and the builder passed in is changed in place.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsUtil {

  public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String str) {
    builder.setLanguageRegion(str);
  }

  public static void applyVideoFramesDropped(PlaybackMetrics.Builder builder, int i) {
    builder.setVideoFramesDropped(i);
  }

  public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
    builder.setVideoFramesPlayed(i);
  }

  public static void applyStreamSource(PlaybackMetrics.Builder builder, int i) {
    builder.setStreamSource(i);
  }

  /**
   * Sets a fixed player name and returns the same builder, so the call can be chained with
   * applyPlayerVersion.
   */
  public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
    return builder.setPlayerName("AndroidXMedia3");
  }

  public static void applyDrmType(PlaybackMetrics.Builder builder, int i) {
    builder.setDrmType(i);
  }

  public static void applyNetworkTransferDurationMillis(
      PlaybackMetrics.Builder builder, long j2) {
    builder.setNetworkTransferDurationMillis(j2);
  }

  public static void applyAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
    builder.setAudioSampleRate(i);
  }

  public static void applyLanguage(TrackChangeEvent.Builder builder, String str) {
    builder.setLanguage(str);
  }

  /**
   * Sets a fixed player version string; like applyPlayerName, it returns the builder rather than
   * void.
   */
  public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
    return builder.setPlayerVersion("1.9.0");
  }

  public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
    builder.setAudioUnderrunCount(i);
  }

  /**
   * Byte count and transfer duration are longs, unlike the int frame and underrun counts.
   */
  public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long j2) {
    builder.setNetworkBytesRead(j2);
  }
}
