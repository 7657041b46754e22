package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a message on the editor of [target]: text [toolbar] in colour [chart] on colour
 * [actionBar], with the progress spinner if [view1], busy if [view2].
 *
 * - Cancels the previous hiding job.
 * - If [forceUpdate] is set, creates a new hiding job on the main dispatcher.
 */
suspend fun updateFlags(
    target: MapType,
    toolbar: Int,
    chart: Int,
    actionBar: Int,
    view1: Boolean,
    view2: Boolean,
    forceUpdate: Boolean
) {
    target.filterState.run {
        messageRes.set(toolbar)
        messageTextColor.set(chart)
        messageBackgroundColor.set(actionBar)
        isLoading.set(view1)
        busy.set(view2)
        isMessageVisible.set(true)
        // The old job is cancelled even when forceUpdate is false, and in that case no replacement
        // is created.
        target.messageJob?.cancel(null)
        if (forceUpdate) {
            // createMessageJob runs on the main dispatcher. Execution then resumes in the
            // caller's context.
            target.messageJob = withContext(Dispatchers.Main) {
                target.createMessageJob()
            }
        }
    }
}

/** The coroutine that shows one message: updateFlags with these values. */
class FlagsUpdateJob(
    private val target: MapType,
    private val toolbar: Int,
    private val chart: Int,
    private val actionBar: Int,
    private val view1: Boolean,
    private val view2: Boolean,
    private val forceUpdate: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        updateFlags(target, toolbar, chart, actionBar, view1, view2, forceUpdate)
}
