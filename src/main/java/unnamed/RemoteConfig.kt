package unnamed

import android.content.SharedPreferences
import java.io.IOException

/**
 * The remote config: the cross-promo and review settings as last fetched (SessionRepository), kept
 * in preferences. A value never fetched has its default where it is read.
 */
class PrefsHolder(val cache: RemoteConfigCache) {
    /** How long after the install a review may first be asked for, in milliseconds. */
    fun reviewThreshold() = cache.storage.prefs.getLong("request_review_install_age_millis", 0L)
}

class RemoteConfigCache(val storage: PrefsStore)

/**
 * The app's session with the maker's config service. This build has no address for that service:
 * a fetch fails, and the stored values (or the defaults) stay.
 */
class SessionRepository(private val prefs: SharedPreferences) {

    /** The token of the session: empty until the service has given one. */
    fun authToken(): String = prefs.getString("auth_token", null).orEmpty()

    @Suppress("UNUSED_PARAMETER")
    suspend fun fetch(force: Boolean, authToken: String) {
        throw IOException("the config service is not reachable from this build")
    }
}
