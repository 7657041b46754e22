/*
 * Performance config flag that reports one fixed string key, used for the background trace event
 * count.
 */
package unnamed;

public final class BackgroundTraceEventCount extends PerfConfigFlag {
    public static BackgroundTraceEventCount instance;

    @Override
    public final String getEventName() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}
