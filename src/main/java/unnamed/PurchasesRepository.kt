/*
 * Wraps the Selnodex billing SDK behind PurchasesApi, turning its callbacks into suspending calls
 * and keeping paywalls, products, load statuses and flags in the shared CacheStore. initialize
 * must run first: it activates the SDK, stores the access-level key, sends profile parameters and
 * only then completes initGate, which the load, fallback, identifier, attribution and
 * profile-update methods wait on. A paywall has to be loaded before its products, because product
 * loading reads the cached paywall. Purchase and the view-model builders then read those cache
 * entries. Profiles returned by purchase, restore and updateProfile go through
 * applySubscriptionStatus, which feeds subscriptionSink and the saved "subscribed" flag.
 */
package unnamed

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexProfileParameters
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.FileLocation
import com.adjust.sdk.AdjustAttribution
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Selnodex-backed [PurchasesApi]. Handles the SDK calls, caching of paywalls/products,
 * subscription state, and the fallback-paywall / purchase / restore flows.
 * SDK callbacks are bridged to `suspend` via [suspendCoroutine]; paywall and product
 * fetches are bounded with a 30-second timeout. Pushes load statuses and
 * subscription-state changes to the observable sinks.
 */
class PurchasesRepository(
    private val context: Context,
    val cache: CacheStore,
    private val eventSink: MutableSharedFlow<LogParam>,
    val subscriptionSink: MutableSharedFlow<Boolean>,
    val productFactory: PaywallProductMapper,
    private val paywallFactory: Converter,
    private val errorFactory: Converter,
    private val reasonFactory: Converter,
) : PurchasesApi {

    /**
     * Completed once, at the end of initialize, and never reset. After that, awaitInitialization
     * returns at once, and a repeated complete call has no effect.
     */
    private val initGate = CompletableDeferred<Unit>()
    val tag = "PurchasesRepository"

    /** Logs [message] and suspends until initialization has completed, if it is still pending. */
    private suspend fun awaitInitialization(message: String, params: Array<LogParam>) {
        // The check means the "paused" message is logged only for calls that really have to wait,
        // not for every call made after initialization.
        if (!initGate.isCompleted) {
            EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, message, *params)
            // No timeout: if initialize never finishes, the caller stays suspended until its own
            // coroutine is cancelled.
            initGate.await()
        }
    }

    /** Fetches a paywall by its placement ID, bounded by a 30-second timeout. */
    private suspend fun fetchPaywall(paywallId: String): SelnodexResult<SelnodexPaywall>? = withTimeoutOrNull(30000L) {
            // The SDK callback resumes the continuation with its result. Callers treat a null from
            // withTimeoutOrNull as the timeout case.
            suspendCoroutine { continuation -> Selnodex.getPaywall(paywallId) { continuation.resume(it) } }
        }

    /** Fetches the products associated with a paywall, bounded by a 30-second timeout. */
    private suspend fun fetchProducts(paywall: SelnodexPaywall): SelnodexResult<List<SelnodexPaywallProduct>>? = withTimeoutOrNull(30000L) {
            suspendCoroutine { continuation -> Selnodex.getPaywallProducts(paywall) { continuation.resume(it) } }
        }

    override suspend fun initialize(userId: String, appKey: String, accessLevel: String) {
        // Set before activate, so the SDK's own logging is already at this level during
        // activation.
        val logLevel = SelnodexLogLevel.NONE
        Selnodex.setLogLevel(logLevel)
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "initialize", LogParam("userId", userId), LogParam("accessLevel", accessLevel), LogParam("appKey", appKey), LogParam("logLevel", logLevel))
        val configuration = SelnodexConfig.Builder(appKey)
            .withCustomerUserId(userId)
            .withGPObfuscatedAccountId(userId)
            .build()
        // The order matters: accessLevel is cached and profile parameters are sent before the gate
        // opens. Any waiting call can therefore rely on cache.accessLevel being set.
        // updateProfileParameters suspends until the SDK answers, whether with success or failure.
        Selnodex.activate(context, configuration)
        cache.accessLevel = accessLevel
        updateProfileParameters()
        initGate.complete(Unit)
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "initialize success", LogParam("userId", userId), LogParam("accessLevel", accessLevel), LogParam("appKey", appKey), LogParam("logLevel", logLevel))
    }

    override suspend fun loadPaywall(paywallId: String) {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "load paywall", LogParam("paywallId", paywallId))
        awaitInitialization("load paywall paused: awaiting initialization to complete", arrayOf(LogParam("paywallId", paywallId)))
        updateLoadStatus(paywallId, LoadStatus.LOADING_PAYWALL)
        when (val outcome = fetchPaywall(paywallId)) {
            is SelnodexResult.Success -> {
                val paywall = outcome.value
                // Stored under the placement ID reported by the SDK rather than under the
                // requested paywallId. loadPaywallProducts and createPaywallViewModel look up by
                // paywallId, so they find the entry only when the two IDs match.
                cache.paywalls[paywall.placement.id] = paywall
                updateLoadStatus(paywallId, LoadStatus.LOADED_PAYWALL)
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "load paywall success", LogParam("paywallId", paywallId), LogParam("paywall", paywall))
            }
            is SelnodexResult.Error -> {
                updateLoadStatus(paywallId, LoadStatus.LOADING_PAYWALL_ERROR)
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "load paywall failure", LogParam("paywallId", paywallId), LogParam("error", outcome.error))
            }
            // A timeout only logs; no load status is written for this case.
            null -> {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "load paywall failure", LogParam("paywallId", paywallId), LogParam("error", "operation timed out"))
            }
        }
    }

    override suspend fun loadPaywallProducts(paywallId: String) {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "load paywall products", LogParam("paywallId", paywallId))
        awaitInitialization("load paywall products paused: awaiting initialization to complete", arrayOf(LogParam("paywallId", paywallId)))
        // Precondition: loadPaywall must have cached this paywall, because the SDK fetches
        // products for a paywall object, not for an ID.
        val paywall = cache.paywalls[paywallId]
        if (paywall == null) {
            EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "load paywall products failure", LogParam("paywallId", paywallId), LogParam("error", "load paywall first"))
            return
        }
        updateLoadStatus(paywallId, LoadStatus.LOADING_PRODUCTS)
        when (val outcome = fetchProducts(paywall)) {
            is SelnodexResult.Success -> {
                val products = outcome.value
                cache.products[paywallId] = products
                // This index is flat across all paywalls, so a vendor product ID shared by two
                // paywalls keeps whichever product was loaded last. purchase uses it as a fallback
                // lookup.
                products.forEach { cache.productsByVendorId[it.vendorProductId] = it }
                updateLoadStatus(paywallId, LoadStatus.LOADED_PRODUCTS)
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "load paywall products success", LogParam("paywallId", paywallId), LogParam("products", products))
            }
            is SelnodexResult.Error -> {
                updateLoadStatus(paywallId, LoadStatus.LOADING_PRODUCTS_ERROR)
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "load paywall products failure", LogParam("paywallId", paywallId), LogParam("error", outcome.error))
            }
            null -> {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "load paywall products failure", LogParam("paywallId", paywallId), LogParam("error", "Operation timed out"))
            }
        }
    }

    /** Records the load status for a paywall and emits it to the event sink. */
    private suspend fun updateLoadStatus(paywallId: String, status: LoadStatus) {
        // The cache keeps the latest status per paywall. The emitted LogParam uses the paywallId
        // as its name and the status as its value, and emit may suspend if the flow's collectors
        // are slow to take it.
        cache.loadStatuses[paywallId] = status
        eventSink.emit(LogParam(paywallId, status))
    }

    /**
     * This call neither waits for initialization nor applies a timeout. Either the profile's or
     * the error's toString is returned.
     */
    override suspend fun getProfileDescription(): String = when (val outcome = fetchProfile()) {
        is SelnodexResult.Success -> outcome.value.toString()
        is SelnodexResult.Error -> outcome.error.toString()
    }

    override suspend fun purchase(activity: FragmentActivity, productId: String, paywallId: String): PurchaseResult {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "purchase", LogParam("productId", productId), LogParam("paywallId", paywallId))
        // Lookup order: first the product within the given paywall, then any loaded product whose
        // vendor product ID equals productId. For example, a productId that is not in the
        // paywall's list but was loaded by another paywall is still found.
        val product = cache.findProduct(paywallId, productId) ?: cache.productsByVendorId[productId]
        if (product == null) {
            EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "purchase failure", LogParam("error", "product not found"), LogParam("productId", productId), LogParam("paywallId", paywallId))
            // The converter's result is cast, so a converter returning any other type throws
            // ClassCastException here.
            return PurchaseResult.Failure(reasonFactory.convert(BillingErrorCode.PRODUCT_NOT_FOUND) as PurchaseError)
        }
        // No timeout; this suspends until the SDK's purchase callback fires, which can span the
        // whole billing UI flow.
        val outcome = suspendCoroutine { continuation ->
            Selnodex.makePurchase(activity, product) { continuation.resume(it) }
        }
        return when (outcome) {
            is SelnodexResult.Error -> {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "purchase failure", LogParam("error", outcome.error), LogParam("productId", productId), LogParam("paywallId", paywallId))
                return PurchaseResult.Failure(errorFactory.convert(outcome.error) as PurchaseError)
            }
            is SelnodexResult.Success -> when (val info = outcome.value) {
                is SelnodexPurchaseResult.Success -> {
                    // Only a completed purchase refreshes the subscription state. Canceled and
                    // pending outcomes are still returned as Success with a status, so callers
                    // have to check PurchaseStatus rather than the result type.
                    applySubscriptionStatus(info.profile, isFallback = false)
                    EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "purchase success", LogParam("productId", productId), LogParam("paywallId", paywallId), LogParam("info", info))
                    PurchaseResult.Success(PurchaseStatus.SUCCESS)
                }
                is SelnodexPurchaseResult.UserCanceled -> {
                    EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "purchase canceled", LogParam("productId", productId), LogParam("paywallId", paywallId), LogParam("info", info))
                    PurchaseResult.Success(PurchaseStatus.CANCELED)
                }
                is SelnodexPurchaseResult.Pending -> {
                    EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "purchase pending", LogParam("productId", productId), LogParam("paywallId", paywallId), LogParam("info", info))
                    PurchaseResult.Success(PurchaseStatus.PENDING)
                }
            }
        }
    }

    override fun createPaywallViewModel(paywallId: String): PaywallConfig? {
        // Returns null when the paywall was never loaded, or was cached under a different
        // placement ID.
        val paywall = cache.paywalls[paywallId] ?: return null
        return paywallFactory.convert(paywall) as PaywallConfig
    }

    /** What loadPaywall and loadPaywallProducts cached for [paywallId]; null before loadPaywall. */
    fun getPaywallProducts(paywallId: String) =
        cache.paywalls[paywallId]?.let { PaywallProducts(it, cache.products[paywallId]) }

    override fun createProductViewModel(paywallId: String, productId: String): IntervalSpec? {
        val product = cache.findProduct(paywallId, productId) ?: return null
        // This may be null; it is passed on unchanged to the mapper.
        val paywallViewModel = createPaywallViewModel(paywallId)
        // If products were never loaded for this paywall, the mapper gets an empty list.
        val productsForPaywall = cache.products[paywallId].orEmpty()
        return productFactory.convert(product, paywallViewModel, productsForPaywall) as IntervalSpec
    }

    override suspend fun restorePurchases(): PurchaseResult {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "restore")
        // Unlike the load methods, restore does not wait for initialization or time out.
        val outcome = suspendCoroutine { continuation -> Selnodex.restorePurchases { continuation.resume(it) } }
        return when (outcome) {
            is SelnodexResult.Error -> {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "restore failure", LogParam("error", outcome.error))
                PurchaseResult.Failure(errorFactory.convert(outcome.error) as PurchaseError)
            }
            is SelnodexResult.Success -> {
                // The return value counts only the real access level; cache.fallbackEnabled
                // affects just the emitted value. So an SDK success with no active access level
                // ends in a NO_HISTORY_PURCHASES failure, even if subscriptionSink has just
                // received true.
                val isSubscribed = applySubscriptionStatus(outcome.value, isFallback = false)
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "restore success", LogParam("subscribed", isSubscribed))
                if (isSubscribed) PurchaseResult.Success(PurchaseStatus.SUCCESS)
                else PurchaseResult.Failure(reasonFactory.convert(BillingErrorCode.NO_HISTORY_PURCHASES) as PurchaseError)
            }
        }
    }

    override suspend fun setFallbackPaywalls(fileName: String) {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "set fallback paywalls", LogParam("fileName", fileName))
        awaitInitialization("set fallback paywalls paused: awaiting initialization to complete", arrayOf(LogParam("fileName", fileName)))
        // The SDK callback is not bridged to suspend, so this method returns before the fallback
        // is applied. fallbackEnabled may still be false right after the call.
        Selnodex.setFallback(FileLocation.fromAsset(fileName)) { error ->
            if (error == null) {
                // Once set, every later applySubscriptionStatus emits true to subscriptionSink,
                // whatever the profile says.
                cache.fallbackEnabled = true
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "set fallback paywalls success")
            } else {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "set fallback paywalls failure", LogParam("error", error))
            }
        }
    }

    override suspend fun setIntegrationIdentifier(key: String, value: String) {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "set integration identifier", LogParam("identifierKey", key), LogParam("identifierValue", value))
        awaitInitialization("set integration identifier paused: awaiting initialization to complete", arrayOf(LogParam("identifierKey", key), LogParam("identifierValue", value)))
        // Also fire-and-forget: the result is only logged, and the method has already returned by
        // the time the callback runs.
        Selnodex.setIntegrationIdentifier(key, value) { error ->
            if (error == null) {
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "set integration identifier success", LogParam("identifierKey", key), LogParam("identifierValue", value))
            } else {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "set integration identifier failure", LogParam("identifierKey", key), LogParam("identifierValue", value), LogParam("error", error))
            }
        }
    }

    /**
     * Resolves the access-level state from [profile], pushes it to the subscription sink and,
     * unless [isFallback] is set, persists it. Returns whether the access level is active.
     */
    private suspend fun applySubscriptionStatus(profile: SelnodexProfile?, isFallback: Boolean): Boolean {
        // Uses the key stored by initialize. Example: if cache.accessLevel is "premium" and the
        // profile has no "premium" entry, or the profile is null, accessLevel is null and
        // isSubscribed is false. With fallbackEnabled true, hasAccess is still true.
        val accessLevel = profile?.accessLevels?.get(cache.accessLevel)
        val isSubscribed = accessLevel != null && accessLevel.isActive
        val hasAccess = isSubscribed || cache.fallbackEnabled
        // Observers get hasAccess, which can differ from the isSubscribed value that is saved and
        // returned.
        subscriptionSink.emit(hasAccess)
        // All three calls in this class pass false, so the saved flag is updated on each of them.
        if (!isFallback) {
            try {
                // The androidx edit extension applies the change asynchronously by default. Any
                // failure while building the edit is caught, so it cannot fail the purchase or
                // restore flow.
                cache.prefs.appPreferences.edit { putBoolean("subscribed", isSubscribed) }
            } catch (e: Exception) {
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "save subscribed failure", LogParam("error", e))
            }
        }
        return isSubscribed
    }

    suspend fun updateAttribution(attribution: AdjustAttribution, source: String) {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "update attribution", LogParam("source", source), LogParam("attribution", attribution))
        awaitInitialization("update attribution paused: awaiting initialization to complete", arrayOf(LogParam("attribution", attribution)))
        Selnodex.updateAttribution(attribution, source) { error ->
            if (error == null) EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "update attribution success")
            else EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "update attribution failure", LogParam("attribution", attribution))
        }
    }

    suspend fun updateProfile() {
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "update profile")
        awaitInitialization("update profile paused: awaiting initialization to complete", emptyArray())
        // Emits the last saved value first, so observers have a state before the network profile
        // arrives. This early value does not include cache.fallbackEnabled.
        subscriptionSink.emit(cache.readSubscribed())
        when (val outcome = fetchProfile()) {
            is SelnodexResult.Success -> {
                // Replaces the early saved value with the state from the fresh profile, and saves
                // that state again.
                applySubscriptionStatus(outcome.value, isFallback = false)
                EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "update profile success", LogParam("profile", outcome.value))
            }
            is SelnodexResult.Error -> {
                // On failure, the saved value emitted above remains the latest state observers
                // have seen.
                EventLogger.logError(Analytics.logger, LogSource.PURCHASES, tag, "update profile failure", LogParam("error", outcome.error))
            }
        }
    }

    suspend fun updateProfileParameters() {
        val prefs = cache.prefs
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val buildNumber = packageInfo.longVersionCode
        // -1 marks the first run. The install build is written once and never changed afterwards:
        // installed at build 40 and now on build 42, this sends build 42 and install_build 40.
        var installBuild = prefs.sharedPreferences.getLong("android_sdk_purchases_install_build", -1L)
        if (installBuild == -1L) {
            installBuild = buildNumber
            prefs.putLong("android_sdk_purchases_install_build", buildNumber)
        }
        var installVersion = prefs.getString("android_sdk_purchases_install_version")
        // When the stored version is empty, the current versionName is used, or "0.0.0" if that is
        // null, and it is stored so later runs keep it.
        if (installVersion.isEmpty()) {
            installVersion = packageInfo.versionName ?: "0.0.0"
            prefs.putString("android_sdk_purchases_install_version", installVersion)
        }
        EventLogger.log(Analytics.logger, LogSource.PURCHASES, tag, "update profile parameters", LogParam("build", buildNumber), LogParam("installBuild", installBuild), LogParam("installVersion", installVersion))
        // The build numbers are sent as Double custom attributes; the install version is sent as a
        // string.
        val parameters = SelnodexProfileParameters.Builder()
            .withCustomAttribute("build", buildNumber.toDouble())
            .withCustomAttribute("install_build", installBuild.toDouble())
            .withCustomAttribute("install_version", installVersion)
            .build()
        // The SDK callback passes an error, or null on success. initialize waits for this resume
        // before opening initGate.
        val error = suspendCoroutine { continuation -> Selnodex.updateProfile(parameters) { continuation.resume(it) } }
        if (error != null) {
            EventLogger.logError(
                Analytics.logger, LogSource.PURCHASES, tag, "update profile parameters failure",
                LogParam("error", error), LogParam("build", buildNumber), LogParam("installBuild", installBuild), LogParam("installVersion", installVersion),
            )
        } else {
            EventLogger.log(
                Analytics.logger, LogSource.PURCHASES, tag, "update profile parameters success",
                LogParam("build", buildNumber), LogParam("installBuild", installBuild), LogParam("installVersion", installVersion),
            )
        }
    }

    /** Fetches the current profile, bridging the SDK callback to a suspending result. */
    private suspend fun fetchProfile(): SelnodexResult<SelnodexProfile> = suspendCoroutine { continuation -> Selnodex.getProfile { continuation.resume(it) } }
}
