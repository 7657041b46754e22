/*
 * Stand-in for the purchases SDK (com.selnodex), a billing service that is not served anywhere:
 * only the members that the app calls. It serves the paywalls and products of paywalls.json (next
 * to this file) and answers each call at once, on the caller's thread. It is a store that takes no
 * money: no access level is granted (only a test's own call to grantAccessLevelForTest gives one),
 * a purchase ends as not paid, a restore finds nothing and a fallback file is refused. Before
 * activate every call fails.
 */
package com.selnodex

import android.app.Activity
import android.content.Context
import com.adjust.sdk.AdjustAttribution
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexEligibility
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexPrice
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionDetails
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexProfileParameters
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.FileLocation
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexError
import com.selnodex.utils.SelnodexError.ErrorCode
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object Selnodex {

    private class Session(val config: SelnodexConfig) {
        val customAttributes = LinkedHashMap<String, Any>()
        val integrationIds = LinkedHashMap<String, String>()
        var attribution: Pair<AdjustAttribution, String>? = null
        val shownPaywalls = ArrayList<String>()
    }

    /** The paywalls of the data file by placement id, with their products. */
    private val catalogue: Map<String, Pair<SelnodexPaywall, List<SelnodexPaywallProduct>>> by lazy { readCatalogue() }

    @Volatile
    private var session: Session? = null

    /** The access levels that tests granted, by customer user id. */
    private val grantedLevels = ConcurrentHashMap<String, String>()

    /** For tests only: the current user's profile gets the active access level [id]. No app code calls it. */
    @JvmStatic
    fun grantAccessLevelForTest(id: String) {
        grantedLevels[session!!.config.customerUserId!!] = id
    }

    @Volatile
    var logLevel = SelnodexLogLevel.NONE
        private set

    @JvmStatic
    fun setLogLevel(level: SelnodexLogLevel) {
        logLevel = level
    }

    /** Starts a session for the app and user that [config] names; it replaces any earlier one. */
    @JvmStatic
    fun activate(context: Context, config: SelnodexConfig) {
        session = Session(config)
    }

    @JvmStatic
    fun getPaywall(placementId: String, callback: ResultCallback<SelnodexPaywall>) {
        callback.onResult(answer { catalogue[placementId]?.first ?: throw failure(ErrorCode.PAYWALL_NOT_FOUND, placementId) })
    }

    @JvmStatic
    fun getPaywallProducts(paywall: SelnodexPaywall, callback: ResultCallback<List<SelnodexPaywallProduct>>) {
        callback.onResult(answer {
            catalogue[paywall.placement.id]?.second ?: throw failure(ErrorCode.PAYWALL_NOT_FOUND, paywall.placement.id)
        })
    }

    /** No store takes the payment: the purchase ends as not paid. */
    @JvmStatic
    fun makePurchase(activity: Activity, product: SelnodexPaywallProduct, callback: ResultCallback<SelnodexPurchaseResult>) {
        callback.onResult(answer { throw failure(ErrorCode.BILLING_UNAVAILABLE, "${product.vendorProductId} not paid") })
    }

    /** Nothing was ever bought here: the profile comes back without an access level. */
    @JvmStatic
    fun restorePurchases(callback: ResultCallback<SelnodexProfile>) {
        callback.onResult(answer { profile(it) })
    }

    @JvmStatic
    fun getProfile(callback: ResultCallback<SelnodexProfile>) {
        callback.onResult(answer { profile(it) })
    }

    @JvmStatic
    fun updateProfile(parameters: SelnodexProfileParameters, callback: ErrorCallback) {
        callback.onResult(error { it.customAttributes.putAll(parameters.customAttributes) })
    }

    /** A fallback file would count as access, so it is refused. */
    @JvmStatic
    fun setFallback(location: FileLocation, callback: ErrorCallback) {
        callback.onResult(error { throw failure(ErrorCode.FALLBACK_NOT_SET, "$location refused") })
    }

    @JvmStatic
    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        callback.onResult(error { it.integrationIds[key] = value })
    }

    @JvmStatic
    fun updateAttribution(attribution: AdjustAttribution, source: String, callback: ErrorCallback) {
        callback.onResult(error { it.attribution = attribution to source })
    }

    @JvmStatic
    fun logShowPaywall(paywall: SelnodexPaywall, callback: ErrorCallback) {
        callback.onResult(error { it.shownPaywalls += paywall.placement.id })
    }

    private fun profile(session: Session) = SelnodexProfile(
        session.config.customerUserId,
        session.config.customerUserId?.let { grantedLevels[it] }?.let { mapOf(it to SelnodexProfile.AccessLevel(it, true)) }.orEmpty(),
        session.customAttributes.toMap(),
    )

    private class Failure(val error: SelnodexError) : Exception(error.message)

    private fun failure(code: ErrorCode, message: String) = Failure(SelnodexError(code, message))

    private fun <T> answer(block: (Session) -> T): SelnodexResult<T> {
        val current = session ?: return SelnodexResult.Error(SelnodexError(ErrorCode.NOT_ACTIVATED, "activate first"))
        return try {
            SelnodexResult.Success(block(current))
        } catch (failure: Failure) {
            SelnodexResult.Error(failure.error)
        }
    }

    private fun error(block: (Session) -> Unit): SelnodexError? =
        (answer(block) as? SelnodexResult.Error)?.error

    private fun readCatalogue(): Map<String, Pair<SelnodexPaywall, List<SelnodexPaywallProduct>>> {
        val text = Selnodex::class.java.getResourceAsStream("paywalls.json")!!.bufferedReader().use { it.readText() }
        val paywalls = JSONObject(text).getJSONArray("paywalls")
        return (0 until paywalls.length()).map { paywalls.getJSONObject(it) }.associate { json ->
            val products = json.getJSONArray("products").objects().map(::product)
            val paywall = SelnodexPaywall(
                SelnodexPaywall.Placement(json.getString("placement")),
                json.getString("name"),
                json.getJSONObject("remote_config").toMap(),
                products.map { it.vendorProductId },
            )
            paywall.placement.id to (paywall to products)
        }
    }

    private fun product(json: JSONObject) = SelnodexPaywallProduct(
        json.getString("vendor_product_id"),
        json.getString("title"),
        price(json),
        json.optJSONObject("subscription")?.let { subscription ->
            SelnodexProductSubscriptionDetails(
                period(subscription.getJSONObject("period")),
                SelnodexEligibility.valueOf(subscription.getString("intro_eligibility")),
                subscription.getJSONArray("intro_phases").objects().map { phase ->
                    SelnodexProductDiscountPhase(
                        price(phase),
                        phase.getInt("periods"),
                        SelnodexProductDiscountPhase.PaymentMode.valueOf(phase.getString("mode")),
                        period(phase.getJSONObject("period")),
                    )
                },
            )
        },
    )

    private fun price(json: JSONObject) =
        SelnodexPrice(BigDecimal(json.getString("price")), json.getString("localized_price"), json.getString("currency_code"))

    private fun period(json: JSONObject) =
        SelnodexProductSubscriptionPeriod(SelnodexPeriodUnit.valueOf(json.getString("unit")), json.getInt("count"))

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { key ->
        when (val value = get(key)) {
            is JSONObject -> value.toMap()
            is JSONArray -> (0 until value.length()).map { value.get(it) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
