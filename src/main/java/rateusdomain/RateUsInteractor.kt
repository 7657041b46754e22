package rateusdomain

import android.content.Context
import unnamed.SessionTracker

/** Whether the rate-us dialog has been shown, and what it hands to support. */
class RateUsInteractor(context: Context) {

    private val prefs = context.getSharedPreferences("rate_us", Context.MODE_PRIVATE)

    private val sessions = SessionTracker(context).state

    /** Rate-us is asked once: not in the first session, then due until the dialog has been shown. */
    fun isDue() = sessions.currentSession() > 1 && !prefs.getBoolean(SHOWN, false)

    fun markShown() {
        prefs.edit().putBoolean(SHOWN, true).apply()
    }

    /** The support chat's session attributes: the user came from the rate-us dialog. */
    fun supportPayload(): Map<String, String> = mapOf("opened-from" to "rate-us")

    private companion object {
        const val SHOWN = "shown"
    }
}
