package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import java.util.concurrent.ConcurrentHashMap

/**
 * What PurchasesRepository has loaded and learned: paywalls and products by paywall id, their load
 * statuses, the access level that counts as subscribed, and the stored flags.
 */
class CacheStore(val prefs: Preferences) {
    @Volatile
    var accessLevel = ""

    @Volatile
    var fallbackEnabled = false
    val paywalls = ConcurrentHashMap<String, SelnodexPaywall>()
    val products = ConcurrentHashMap<String, List<SelnodexPaywallProduct>>()
    val productsByVendorId = ConcurrentHashMap<String, SelnodexPaywallProduct>()
    val loadStatuses = ConcurrentHashMap<String, LoadStatus>()

    fun findProduct(paywallId: String, productId: String) =
        products[paywallId]?.firstOrNull { it.vendorProductId == productId }

    /** The subscription flag that the last answer of the SDK left. */
    fun readSubscribed() = prefs.appPreferences.getBoolean("subscribed", false)
}

/** The app's stored settings (appPreferences) and the purchases' own records (sharedPreferences). */
class Preferences(context: Context) {
    val appPreferences: SharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("purchases", Context.MODE_PRIVATE)

    fun putLong(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    /** The string under [key], empty when none is stored. */
    fun getString(key: String) = sharedPreferences.getString(key, null).orEmpty()

    fun putString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    /** A flag of the app's settings, e.g. one kept under a user's id. */
    fun setFlag(key: String, value: Boolean) = appPreferences.edit().putBoolean(key, value).apply()
}
