package unnamed

import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrossPromoRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val analyticsLogger: AnalyticsTracker,
    private val crashLogger: AnalyticsTracker,
    private val paywallGate: PaywallGate,
    private val appInfo: AppInfo,
    private val authTokenProvider: AuthTokenProvider,
    dependency: Dependency,
    private val appPrefs: PrefsHolder,
    private val sessionTracker: SessionTracker,
    private val deviceContext: DeviceContext,
    private val crossPromoState: FilterState,
    private val eventTracker: EventLogger,
    private val remoteConfigClient: SessionRepository,
    private val channelHolder: ChannelHolder,
    private val navigationStack: NavigationStack,
    private val promoSettings: PromoSettings,
    private val clock: Clock,
) {


    /**
     * Re-read on every access; each cast throws ClassCastException if the cache or its storage has
     * another type.
     */
    private val prefs get() = ((appPrefs.cache as RemoteConfigCache).storage as PrefsStore).prefs

    /**
     * Returns false instead of throwing; the exception is only logged.
     */
    suspend fun refreshConfig(): Boolean {
        return try {
            val token = authTokenProvider.token()
            remoteConfigClient.fetch(force = false, authToken = token)
            true
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun buildHeaders(): HashMap<String, String> {
        val authToken = remoteConfigClient.authToken()
        return hashMapOf(
            "authorization" to authToken,
            "onelight-app-id" to "Vido",
            "onelight-platform" to "Android",
            "content-type" to "application/json"
        ) as HashMap<String, String>
    }

    suspend fun initializePlugin(): Boolean {
        // A missing key counts as enabled; when disabled, returns before any channel work.
        prefs.getBoolean("cross_promo_enabled", true)
            .takeIf { it.not() }?.let {
                return false
            }

        val env = ConfigEnvironment.PROD
        val locale = deviceContext.currentLocale()
        // Throws if channelHolder is not a PluginChannel; afterwards it is smart-cast for the rest
        // of the function.
        channelHolder as PluginChannel

        DebugLog.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "initialize",
            Pair("environment", env.getValue()),
            Pair("languageCode", locale.language)
        )

        channelHolder.ensureChannel()
        // Only YpCallback receives cont, so the result is whatever it resumes with.
        val success = suspendCoroutine<Boolean> { cont: Continuation<Boolean> ->
            channelHolder.channel?.let {
                it.invokeMethod(
                    MethodName.INIT.getValue(),
                    hashMapOf<String, Any>(
                        "environment" to env.getValue(),
                        "language_code" to locale.language
                    ),
                    YpCallback(channelHolder, env, locale, cont)
                )
            }
        }

        // fetch = true lets the config load retry once.
        return if (success) loadMarketingConfig(true)
        else false
    }

    /**
     * At most two attempts, because the retry passes fetch = false.
     */
    suspend fun loadMarketingConfig(fetch: Boolean): Boolean {
        val res = deviceContext.context.resources
        // Width / height; a zero height yields a signed infinity, or 0.0 for a zero width.
        val aspectRatio = res.displayMetrics.heightPixels
            .toDouble()
            .takeIf { it != 0.0 }
            ?.let { res.displayMetrics.widthPixels.toDouble() / it }
            ?: if (res.displayMetrics.widthPixels.toDouble() > 0) Double.POSITIVE_INFINITY
            else if (res.displayMetrics.widthPixels.toDouble() < 0) Double.NEGATIVE_INFINITY
            else 0.0
        // Example: 1080 wide by 2400 high gives an aspect ratio of 0.45.
        DebugLog.log(
            Analytics.logger,
            LogSource.DEVICE,
            "DeviceInfoRepository",
            "get aspect ratio",
            "value" to aspectRatio
        )
        val pixelRatio = deviceContext.context.resources.displayMetrics.density.toDouble()
        val headers = buildHeaders()
        channelHolder as PluginChannel
        DebugLog.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "load marketing config",
            "aspectRatio" to aspectRatio,
            "pixelRatio" to pixelRatio,
            "headers" to headers
        )
        channelHolder.ensureChannel()
        val success = suspendCoroutine<Boolean> { cont: Continuation<Boolean> ->
            channelHolder.channel?.let {
                it.invokeMethod(
                    MethodName.LOAD_MARKETING_CONFIG.getValue(),
                    hashMapOf<String, Any>(
                        "aspect_ratio" to aspectRatio,
                        "pixel_ratio" to pixelRatio,
                        "headers" to headers
                    ), ZpCallback(
                        channelHolder,
                        aspectRatio,
                        pixelRatio,
                        headers,
                        cont
                    )
                )
            }
        }
        return if (success) true
        else {
            // Retry once after refreshing the remote config.
            val isSetupValueUpdated = refreshConfig()
            // Retry only if the refresh succeeded and this is the first attempt.
            return if (isSetupValueUpdated && fetch) loadMarketingConfig(false)
            else false
        }
    }

    suspend fun initCrossPromo(): Boolean {
        val state = sessionTracker.state
        // At most one modal per session; -1 is the default when no session was recorded.
        if (state.store.prefs.getLong("modal_shown_session", -1L) == state.currentSession()) {
            return false
        }
        val routes = navigationStack.history.entries
        val currentRoute = if (routes.isEmpty()) null else routes.last()
        // Proceeds only with an empty history or the gallery root on top.
        if (currentRoute != Screen.GALLERY_ROOT.getValue() && currentRoute != null) {
            return false
        }
        // The ad id lookup runs on Dispatchers.IO rather than the caller's dispatcher.
        val adId = withContext(Dispatchers.IO) {
            AdIdUpdate()
        }
        // Default start session is 2; toInt() keeps only the low 32 bits of the stored long.
        val startSession = prefs.getLong(
            "cross_promo_start_session",
            2L
        ).toInt()
        val session = sessionTracker.state.currentSession().toInt()
        val headers = buildHeaders()
        val intervalType = IntervalType.FIBONACCI
        channelHolder as PluginChannel
        val pkgName = channelHolder.context.packageName
        val fixedInterval = 6
        DebugLog.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "cross promo init",
            "adId" to adId,
            "packageMame" to pkgName,
            "intervalType" to intervalType.getValue(),
            "startSession" to startSession,
            "session" to session,
            "fixedInterval" to fixedInterval,
            "headers" to headers
        )
        channelHolder.ensureChannel()

        // The result is whatever VpCallback resumes cont with.
        return suspendCoroutine { cont ->
            channelHolder.channel?.invokeMethod(
                MethodName.CROSS_PROMO_INIT.getValue(),
                hashMapOf<String, Any>(
                    "ad_id" to adId,
                    "package_name" to pkgName,
                    "interval_type" to intervalType.getValue(),
                    "start_session" to startSession,
                    "session" to session,
                    "fixed_interval" to fixedInterval,
                    "headers" to headers
                )
                ,
                VpCallback(
                    channelHolder,
                    adId,
                    intervalType,
                    startSession,
                    session,
                    headers,
                    cont
                )
            )
        }
    }

    /**
     * Counters change only while a review is due. With default thresholds and counters at 0, the
     * third save or the second share returns true.
     */
    fun shouldRequestReview(action: SaveAction): Boolean {
        val now = deviceContext.now()
        val config = appPrefs.cache as RemoteConfigCache
        val threshold = appPrefs.reviewThreshold()
        val state = sessionTracker.state
        if (sessionTracker.isReviewDue(now, threshold)) {
            val savedToPhotos =
                (config.storage as PrefsStore).prefs.getLong("request_review_saved_to_photos", 3L)
            val sharedToInstagram = (config.storage as PrefsStore).prefs.getLong(
                "request_review_shared_to_instagram",
                2L
            )

            val savePrefs = state.store
            when (action) {
                SaveAction.SAVE -> {
                    savePrefs.putLong(
                        "save_count",
                        savePrefs.prefs.getLong("save_count", 0L) + 1L
                    )
                    // Reaching either threshold resets both counters, so the next prompt needs a
                    // fresh run.
                    if (savePrefs.prefs.getLong("save_count", 0L) == savedToPhotos) {
                        savePrefs.putLong("save_count", 0L)
                        savePrefs.putLong("share_count", 0L)
                        return true
                    }
                }

                SaveAction.SHARE -> {
                    savePrefs.putLong(
                        "share_count",
                        savePrefs.prefs.getLong("share_count", 0L) + 1L
                    )
                    if (savePrefs.prefs.getLong("share_count", 0L) == sharedToInstagram) {
                        savePrefs.putLong("save_count", 0L)
                        savePrefs.putLong("share_count", 0L)
                        return true
                    }
                }
            }
        }
        return false
    }

}
