/*
 * Wraps a FlowCollector so that each emitted value is handed to set, with the stored context and
 * key, inside an EmitBlock that carries the state, collector, balance, handler and value.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ContextCollector<T>(

    val context: CoroutineContext,

    val key: Any,

    val state: SharedState,

    val collector: FlowCollector<T>,

    val balance: Balance,

    val handler: BalanceHandler,

) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        set(context, Unit, key, EmitBlock(state, collector, balance, value, handler, null))
    }
}
