/*
 * Emits values in one of two modes, chosen by the constructor. Mode 0 turns each list into items
 * with the exporter, the URI and the clock's current state, then emits them downstream.
 */
package unnamed

import android.net.Uri

class UriFilterEmitter : FlowCollector<Any?> {
    private val mode: Int
    private val target: Any?
    private val helper: Any?
    private val extra: Any?

    constructor(collector: FlowCollector<Any?>, exporter: MediaExporter, uri: Uri) {
        mode = 0
        target = collector
        helper = exporter
        extra = uri
    }

    // Forwards each value to the downstream collector inside the given context.
    constructor(downstream: FlowCollector<Any?>, context: ul0) {
        mode = 1
        target = context
        helper = sj4.q(context)
        extra = su(downstream, null, 18)
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val exporter = helper as MediaExporter
                // The last argument is always true here.
                val t = exporter.buildItemList(value as List<Any?>, extra as Uri, exporter.clock.state.value, true)

                (target as FlowCollector<Any?>).emit(t)
            }
            else -> sj4.u(target as ul0, value, helper, extra as su)
        }
    }
}
