/*
 * Wraps a downstream collector and routes each emitted item by mode. Mode 0 unwraps envelope
 * types, forwarding values, rethrowing failures and reporting the other cases. Mode 1 treats the
 * item as a source and collects it into downstream. Every other mode forwards non-null items.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitAdapter
    (val downstream: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(it: Any?) {
        when (mode) {
            0 -> {
                // An item that is not a DataEnvelope fails this cast.
                when (val env = it as DataEnvelope) {
                    is FailureWrapper -> throw env.cause
                    is ValueWrapper -> downstream.emit(env.value)
                    is EndMarker, is BugMarker ->
                        ErrorReporter.report(
                            "This is a bug in DataStore. Please file a bug at: " +
                                    "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                    else -> ErrorReporter.reportBug()
                }
            }
            1 -> {
                collectFrom(it as ValueSource)
            }
            else -> {
                if (it != null)
                    downstream.emit(it)
            }
        }
    }

    suspend fun collectFrom(source: ValueSource) {
        source.collect(downstream)
    }
}
