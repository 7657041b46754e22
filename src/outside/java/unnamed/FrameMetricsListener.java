/*
 * Each time the window reports metrics for a frame, counts its total duration into a
 * per-millisecond histogram held by a FrameMetricsRecorder, provided bit 1 of the recorder's
 * metricFlags is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
   public final FrameMetricsRecorder recorder;

   public FrameMetricsListener(FrameMetricsRecorder recorder) {
      this.recorder = recorder;
   }

   @Override
   public final void onFrameMetricsAvailable(Window window, FrameMetrics metrics, int dropCount) {
      FrameMetricsRecorder recorder = this.recorder;
      if((recorder.metricFlags & 1) != 0) {
         SparseIntArray histogram = ((SparseIntArray[])recorder.metrics)[0];
         // Metric 8 is the total frame duration in nanoseconds; it is counted per rounded millisecond.
         long totalDuration = metrics.getMetric(8);
         if(histogram != null) {
            // Adding 500,000 ns rounds to the nearest millisecond: 16,600,000 ns becomes
            // 17,100,000 / 1,000,000 = 17. Negative durations are not counted, and
            // SparseIntArray.get returns 0 for a new bucket.
            int durationMs = (int)((500000L + totalDuration) / 1000000L);
            if(totalDuration >= 0L) {
               histogram.put(durationMs, histogram.get(durationMs) + 1);
            }

         }
      }
   }
}
