/*
 * Observes a lifecycle to fetch updates from an optional UpdateClient. Each resume launches a
 * non-forced fetch on a background scope, and destroy cancels the client's job and clears it.
 */
package io.selvimex.android.support

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import updates.UpdateClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SupportController : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope's other coroutines.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val updateFlow =
        MutableStateFlow(0)
    var label: String? = null
    var hint: String? = null
    var updateClient: UpdateClient? = null

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        scope.launch {
            getUpdates(false)
        }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        updateClient?.let {
            it.job?.cancel(null)
            it.job = null
        }
    }

    /**
     * Yields the client's result, or 0 if the client or its result is null, or if 30 seconds pass
     * first, which cancels the fetch.
     */
    suspend fun getUpdates(forced: Boolean) = withTimeoutOrNull(30_000) {
        updateClient?.fetchUpdates(forced)
    } ?: 0
}
