package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where the app reports saves and shares of edited media: the cross-promo collects [actions] and
 * counts them. A report waits until every collector has taken it.
 */
class ExportTracker {
    val actions = MutableSharedFlow<ExportAction>()

    suspend fun track(action: ExportAction) = actions.emit(action)
}
