/*
 * Chooses the clock once at class load: it probes elapsedRealtimeNanos and falls back to an
 * elapsedRealtime-based source if that call throws.
 */
package unnamed;

import android.os.SystemClock;

public abstract class TimeSourceHolder {
    public static final TimeSource clock;

    static {
        TimeSource timeSource;
        try {
            SystemClock.elapsedRealtimeNanos();
            timeSource = new ElapsedRealtimeNanosSource();
        } catch (Throwable ignored) {
            SystemClock.elapsedRealtime();
            timeSource = new ElapsedRealtimeSource();
        }
        clock = timeSource;
    }

}
