package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a message on the editor of [target]: text [text] in colour [textColor] on colour
 * [backgroundColor], with the progress spinner if [showProgress], busy if [busy].
 *
 * - Cancels the previous hiding job.
 * - If [forceUpdate] is set, creates a new hiding job on the main dispatcher.
 */
suspend fun updateFlags(
    target: ApplyFilterViewModel,
    text: Int,
    textColor: Int,
    backgroundColor: Int,
    showProgress: Boolean,
    busy: Boolean,
    forceUpdate: Boolean
) {
    target.filterState.run {
        messageRes.set(text)
        messageTextColor.set(textColor)
        messageBackgroundColor.set(backgroundColor)
        isLoading.set(showProgress)
        this.busy.set(busy)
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
    private val target: ApplyFilterViewModel,
    private val text: Int,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val showProgress: Boolean,
    private val busy: Boolean,
    private val forceUpdate: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        updateFlags(target, text, textColor, backgroundColor, showProgress, busy, forceUpdate)
}
