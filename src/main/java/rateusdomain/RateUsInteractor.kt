package rateusdomain

import android.content.Context

/** Whether the rate-us dialog has been shown, and what it hands to support. */
class RateUsInteractor(context: Context) {

    private val prefs = context.getSharedPreferences("rate_us", Context.MODE_PRIVATE)

    /** Rate-us is asked once: it is due until the dialog has been shown. */
    fun isDue() = !prefs.getBoolean(SHOWN, false)

    fun markShown() {
        prefs.edit().putBoolean(SHOWN, true).apply()
    }

    /** The support chat's session attributes: the user came from the rate-us dialog. */
    fun supportPayload(): Map<String, String> = mapOf("opened-from" to "rate-us")

    private companion object {
        const val SHOWN = "shown"
    }
}
