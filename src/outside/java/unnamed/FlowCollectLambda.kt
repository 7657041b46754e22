/*
 * Collects valueSource into a ContextCollector built from the stored context, value, producer,
 * consumer, transform and handler, so all per-value work happens inside that collector and run
 * itself adds none.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class FlowCollectLambda<T>(
    private val valueSource: ValueSource,
    private val context: CoroutineContext,
    private val value: Any,
    private val producer: WorkerRequest,
    private val consumer: FlowCollector<T>,
    private val transform: Transform,
    private val handler: ErrorHandler,
) {
    suspend fun run() {
        valueSource.collect(
            action = ContextCollector(
                context = context,
                value = value,
                producer = producer,
                consumer = consumer,
                transform = transform,
                handler = handler,
            )
        )
    }
}
