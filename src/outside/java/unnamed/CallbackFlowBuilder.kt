/*
 * A channel-flow builder that, after its producer block returns, reports a failure if the scope's
 * job is still active, meaning the block ended without awaiting close.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    val block: suspend WorkerRequest.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow, 0) {
    /**
     * Rebuilds the same type, so a copy with a new context, capacity or overflow policy keeps the
     * check.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: WorkerRequest) {
        super.collectTo(scope)
        // Checked after the block returns; a job still active (not closed) fails with the awaitClose message.
        if (scope.job.isActive()) {
            CoroutineLog.fail("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
        }
    }

}
