/*
 * Refreshes the session repository for the current id when invoked as a coroutine body, then
 * records in resultFlag whether the refresh succeeded.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ConfigUpdateCoroutine(
    private val sessionContext: SessionContext,
    private val forceRefresh: Boolean,
    private val resultFlag: ResultFlag,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            sessionContext.repository.refresh(
                forceRefresh,
                sessionContext.idProvider.currentId()
            )
            resultFlag.value = true
        } catch (exception: Exception) {
            // Any Exception, including a CancellationException, ends here instead of propagating.
            resultFlag.value = false
            ErrorLogger.logException(exception, false, 3)
        }
    }
}
