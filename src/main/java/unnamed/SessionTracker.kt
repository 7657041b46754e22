package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The app's sessions, which AnalyticsLifecycleObserver counts, with the time spent and the counted
 * saves and shares, kept in the analytics preferences.
 */
class SessionTracker(private val context: Context) {

    val state = Sessions(PrefsStore(context.getSharedPreferences("analytics", Context.MODE_PRIVATE)))

    /** Whether the user has the premium access that the purchases SDK last reported, stored under the user's id. */
    fun hasAccess(): Boolean = Preferences(context).appPreferences.getBoolean(UserIdProvider(context).getUserId(), false)

    /** Until the user has the premium access, the editor marks premium filters. */
    fun isEnabled(): Boolean = !hasAccess()

    /** A review may be asked for once [threshold] milliseconds have passed since the app was installed. */
    fun isReviewDue(now: Long, threshold: Long): Boolean =
        now - context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime >= threshold
}

class Sessions(val store: PrefsStore) {
    /** The first session is 1; AnalyticsLifecycleObserver counts each new one. */
    fun currentSession() = store.prefs.getLong("sessions", 1L)
}

class PrefsStore(val prefs: SharedPreferences) {
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}

/** What the app knows of the device it runs on. */
class DeviceContext(val context: Context) {
    fun currentLocale(): Locale = context.resources.configuration.locales[0]

    fun now() = System.currentTimeMillis()
}
