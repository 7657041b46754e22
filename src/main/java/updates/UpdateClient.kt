package updates

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Fetches the support chat's unread updates with [fetch]; [job] is the fetch that runs, which its owner may cancel. */
class UpdateClient(private val fetch: suspend () -> Int?) {

    @Volatile
    var job: Job? = null

    /**
     * The count of unread updates, or null when the fetch was cancelled. A fetch that runs is joined,
     * unless [forced], which cancels it and fetches anew.
     */
    suspend fun fetchUpdates(forced: Boolean): Int? = coroutineScope {
        @Suppress("UNCHECKED_CAST")
        val running = job as Deferred<Int?>?
        val current = if (!forced && running != null && running.isActive) {
            running
        } else {
            running?.cancel()
            async { fetch() }.also { job = it }
        }
        try {
            current.await()
        } catch (cancelled: CancellationException) {
            null
        }
    }
}
