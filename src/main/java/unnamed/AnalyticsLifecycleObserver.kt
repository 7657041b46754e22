package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.launch
import navigation.NavigationEvent

/**
 * Управляет сессионной аналитикой:
 * - уведомление Adjust о паузе и возобновлении
 * - подсчёт и измерение длительности сессий
 * - показ кросс-промо модалки
 * - review-промпт при OnStart на основе pending-флага
 * The rest of the start-up loads, and the rate-us dialog that is due once, are RootViewModel's.
 */
class AnalyticsLifecycleObserver(
    aggregator: ObservableModel,
    val deps: CrossPromoRepository,
) : BaseViewModel() {

    var modalShown: Boolean      = false

    init {
        // Запрашиваем задачу у клиента и подписываемся на её результат
        val clientHolder = deps.clientHolder
        val client = clientHolder.client
        val task = client.requestReviewFlow()
        // The callback runs on Dispatchers.Default, not on the main thread.
        task.addOnCompleteListener(Dispatchers.Default.asExecutor()) { clientHolder.onReviewInfo(it) }

        viewModelScope.launch(Dispatchers.IO) { deps.forwardAttributions() }
        viewModelScope.launch(Dispatchers.IO) { deps.storeSubscription() }
        viewModelScope.launch(Dispatchers.Main) {
            deps.reviewRequests.collect { due -> if (due == true) navigateWithData(NavigationEvent.REVIEW, clientHolder) }
        }
        viewModelScope.launch(Dispatchers.Main) {
            if (deps.initializePlugin()) checkCurrentActivity()
        }
    }

    // ── Показ кросс-промо ───────────────────────────────────────────
    suspend fun checkCurrentActivity(): Boolean {
        val shouldShow = deps.initCrossPromo()
        if (!shouldShow) {
            return false
        }

        val sessions = deps.sessionTracker.state
        val currentSession = sessions.currentSession()
        // Records the session count at which the modal was shown, before the screen opens.
        sessions.store.putLong("modal_shown_session", currentSession)
        val crossPromoIntent = deps.channelHolder.load()
        navigateWithData(NavigationEvent.ACTIVITY, crossPromoIntent)
        return true
    }

    // ── Lifecycle: замер длительности сессии ────────────────────────

    override fun onPause(owner: LifecycleOwner) {
        val store = deps.sessionTracker.state.store
        if (store.prefs.getLong("restore_timestamp", -1L) != -1L) {
            // Time spent since the last resume, e.g. restored at 1000 and paused at 7000 gives
            // 6000, which the total adds.
            val spent = System.currentTimeMillis() - store.prefs.getLong("restore_timestamp", -1L)
            store.putLong("last_spent_millis", spent)
            store.putLong("total_spent_millis", store.prefs.getLong("total_spent_millis", 0L) + spent)
        }
        val editor = store.prefs.edit()
        // Cleared on every pause so that the next resume starts a new interval.
        editor.remove("restore_timestamp")
        editor.apply()
        // Read by onResume to decide whether a new session has begun.
        store.putLong("suspend_timestamp", System.currentTimeMillis())
        Adjust.onPause()
        EventLogger.log(Analytics.logger, LogSource.ANALYTICS, "AnalyticsRepository", "adjust pause")
    }

    override fun onResume(owner: LifecycleOwner) {
        val sessions = deps.sessionTracker.state
        val store = sessions.store
        val prefs = store.prefs
        val suspendedAt = prefs.getLong("suspend_timestamp", -1L)
        // Новая сессия: пауза дольше минуты после визита длиннее 10 секунд
        if (suspendedAt != -1L &&
            System.currentTimeMillis() - suspendedAt > 60000L &&
            prefs.getLong("last_spent_millis", 0L) > 10000L
        ) {
            // E.g. a 90-second pause after a 15-second visit counts a session.
            sessions.store.putLong("sessions", sessions.currentSession() + 1L)
        } else {
            val editor = prefs.edit()
            editor.remove("suspend_timestamp")
            editor.apply()
        }
        // Either way the visit that starts now is timed, up to the next onPause.
        store.putLong("restore_timestamp", System.currentTimeMillis())
        Adjust.onResume()
        EventLogger.log(Analytics.logger, LogSource.ANALYTICS, "AnalyticsRepository", "adjust resume")
    }

    // ── OnStart: проверка pending review-флага ───────────────────────

    override fun onStart(owner: LifecycleOwner) {
        val state = deps.shareStats.state
        var shouldRate = false
        if (state.hasShared) {
            // The flag is cleared before the review check, so one pending flag leads to at most
            // one prompt.
            state.hasShared = false
            shouldRate = deps.shouldRequestReview(ExportAction.SHARE)
        }
        if (shouldRate) {
            navigate(NavigationEvent.RATE_US)
        }
    }
}
