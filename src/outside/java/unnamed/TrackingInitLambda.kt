package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * kind picks the branch invoke runs. 1 uses flows, resumeIndex, counter and savedFlow. Kind 0, the
 * start-up init of the purchases SDK, is AnalyticsInitializer.initializeTracking.
 */
class TrackingInitLambda private constructor(
    private val kind: Int,
    private val initializer: AnalyticsInitializer?,
    private val flows: Array<FlowSource>?,
    private val resumeIndex: Int,
    private val counter: AtomicInteger?,
    private val savedFlow: ValueSource?,
) {
    constructor(
        flows: Array<FlowSource>,
        resumeIndex: Int,
        counter: AtomicInteger,
        savedFlow: ValueSource,
    ) : this(1, null, flows, resumeIndex, counter, savedFlow)

    suspend fun invoke() {
        when (kind) {
            // The !! casts rely on the constructors pairing kind with its fields, so they never
            // fail for an instance built here.
            else -> invokeFlows(flows!!, resumeIndex, counter!!, savedFlow!!)
        }
    }

    // Collects one of the combined flows; the last one to finish closes the shared channel.
    private suspend fun invokeFlows(
        flows: Array<FlowSource>,
        index: Int,
        counter: AtomicInteger,
        savedFlow: ValueSource,
    ) {
        try {
            flows[index].collect(IndexedValueCollector(savedFlow, index))
        } finally {
            // This runs in finally, so the count drops even when collection throws or is
            // cancelled. With 3 flows the counter starts at 3, and only the collector that brings
            // it to 0 closes the channel, once.
            val result = counter.decrementAndGet()
            if (result == 0) {
                savedFlow.close(null)
            }
        }
    }
}
