/*
 * Builds a GaugeMetric message, starting from the default instance. Each setter calls copyOnWrite
 * first and then writes one field of the held instance, so every write goes through that step.
 */
package unnamed;

public final class GaugeMetricBuilder extends MessageBuilder {
    public GaugeMetricBuilder() {
        super(GaugeMetric.defaultInstance());
    }

    public final void setMetadata(GaugeMetadata metadata) {
        copyOnWrite();
        GaugeMetric.setMetadata((GaugeMetric) this.instance, metadata);
    }

    public final void setCounters(GaugeCounters counters) {
        copyOnWrite();
        GaugeMetric.setCounters((GaugeMetric) this.instance, counters);
    }

    /**
     * Takes a builder and stores the message it builds at the time of this call.
     */
    public final void setSessionInfo(SessionInfoBuilder sessionInfoBuilder) {
        copyOnWrite();
        GaugeMetric.setSessionInfo((GaugeMetric) this.instance, (SessionInfo) sessionInfoBuilder.build());
    }

    public final void setNetworkEvents(NetworkEventsBuilder networkEventsBuilder) {
        copyOnWrite();
        GaugeMetric.setNetworkEvents((GaugeMetric) this.instance, (NetworkEvents) networkEventsBuilder.build());
    }

    /**
     * The sampling rate is stored as given, with no range check here.
     */
    public final void setSamplingRate(int i) {
        copyOnWrite();
        GaugeMetric.setSamplingRate((GaugeMetric) this.instance, i);
    }
}
