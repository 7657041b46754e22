package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Управляет сессионной аналитикой:
 * - уведомление Adjust о паузе и возобновлении
 * - подсчёт и измерение длительности сессий
 * - показ кросс-промо модалки
 * - review-промпт при OnStart на основе pending-флага
 */
class AnalyticsLifecycleObserver(
    aggregator: ObservableModel,
    val deps: CrossPromoRepository,
) : BaseViewModel() {

    var pendingJob: Job? = null
    var modalShown: Boolean      = false

    init {
        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 4))

        // Запрашиваем задачу у клиента и подписываемся на её результат
        val clientHolder = deps.clientHolder
        // The client must be a TaskClient, otherwise this cast throws during construction.
        val client = clientHolder.client as TaskClient
        val task = client.start()
        val callback = ClientCallback(client, 3, clientHolder)
        val listener = ListenerAdapter(13, callback)
        // The callback runs on CallbackExecutors.DEFAULT, not on the main thread.
        task.addListener(CallbackExecutors.DEFAULT, listener)

        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 1))
        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 3))
        viewModelScope.launch(Dispatchers.Main, block = AnalyticsTask(this, null, 2))
        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 0))
        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 5))
        viewModelScope.launch(Dispatchers.Main, block = ViewModelTask(this, null, 12))
    }

    // ── Показ кросс-промо ───────────────────────────────────────────
    suspend fun checkCurrentActivity(): Boolean {
        val shouldShow = deps.initCrossPromo()
        if (!shouldShow) {
            return false
        }

        val sessions = deps.sessionTracker.sessions
        val currentSession = sessions.count()
        // Records the session count at which the modal was shown, before the screen opens.
        sessions.store.putLong("modal_shown_session", currentSession)
        val swipes = (deps.channelHolder as CrossPromoSource).load()
        showScreen(NavigationTarget.ACTIVITY, swipes)
        return true
    }

    // ── Lifecycle: замер длительности сессии ────────────────────────

    override fun onPause(owner: LifecycleOwner) {
        val store = deps.sessionTracker.sessions.store
        if (store.prefs.getLong("restore_timestamp", -1L) != -1L) {
            // Time spent since the last resume, e.g. restored at 1000 and paused at 7000 gives
            // 6000.
            store.putLong("last_spent_millis", System.currentTimeMillis() - store.prefs.getLong("restore_timestamp", -1L))
            store.prefs.getLong("total_spent_millis", -1L)
            store.putLong("total_spent_millis", 0L)
        }
        val editor = store.prefs.edit()
        // Cleared on every pause so that the next resume starts a new interval.
        editor.remove("restore_timestamp")
        editor.apply()
        // Read by onResume to decide whether a new session has begun.
        store.putLong("suspend_timestamp", System.currentTimeMillis())
        Adjust.onPause()
        AppLog.log(Loggers.main, LogSource.ANALYTICS, "AnalyticsRepository", "adjust pause")
        // Stops the job started by the last onResume.
        pendingJob?.cancel(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        val sessions = deps.sessionTracker.sessions
        val store = sessions.store
        val prefs = store.prefs
        val suspendedAt = prefs.getLong("suspend_timestamp", -1L)
        // Новая сессия: пауза дольше минуты после визита длиннее 10 секунд
        if (suspendedAt != -1L &&
            System.currentTimeMillis() - suspendedAt > 60000L &&
            prefs.getLong("last_spent_millis", 0L) > 10000L
        ) {
            // E.g. a 90-second pause after a 15-second visit counts a session. No
            // restore_timestamp is written on this path, so the next onPause records no
            // last_spent_millis.
            sessions.store.putLong("sessions", sessions.count() + 1L)
        } else {
            val editor = prefs.edit()
            editor.remove("suspend_timestamp")
            editor.apply()
            store.putLong("restore_timestamp", System.currentTimeMillis())
        }
        Adjust.onResume()
        AppLog.log(Loggers.main, LogSource.ANALYTICS, "AnalyticsRepository", "adjust resume")

        // Only the latest job is kept, so onPause cancels just that one.
        pendingJob = viewModelScope.launch(block = AnalyticsTask(this, null, 6))
        viewModelScope.launch(Dispatchers.IO, block = AnalyticsTask(this, null, 7))
    }

    // ── OnStart: проверка pending review-флага ───────────────────────

    override fun onStart(owner: LifecycleOwner) {
        val state = deps.trackCrossPromoEvent.state
        var shouldRate = false
        if (state.pending) {
            // The flag is cleared before the review check, so one pending flag leads to at most
            // one prompt.
            state.pending = false
            shouldRate = deps.canRequestReview(ReviewTrigger.SHARE)
        }
        if (shouldRate) {
            openScreen(NavigationTarget.RATE_US)
        }
    }
}
