/*
 * Connects the app to a plugin method channel for cross-promotion, and counts saves and shares to
 * decide when to ask for an app review. Each plugin call follows the same path: it reads
 * remote-config prefs, device metrics and a fresh auth token, logs them, calls ensureChannel, then
 * suspends until a ChannelCallback resumes the coroutine with a Boolean. initializePlugin must
 * succeed before it calls loadMarketingConfig, and a failed config load triggers one remote-config
 * refresh and one retry. shouldRequestReview keeps save and share counters in the session store
 * and resets both when either one reaches its threshold.
 */
package unnamed

import com.adjust.sdk.Adjust
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import navigation.NavigationEvent

class CrossPromoRepository(
    private val appPrefs: PrefsHolder,
    val sessionTracker: SessionTracker,
    private val deviceContext: DeviceContext,
    private val remoteConfigClient: SessionRepository,
    val channelHolder: PluginChannel,
    private val navigationStack: ScreenHistory,
    val subscriptionRepository: PurchasesRepository,
    val preferences: Preferences,
    val userIdProvider: UserIdProvider,
    val clientHolder: ReviewClient,
) {

    val shareStats = ShareStats()

    /** Whether a counted save asks for the review prompt (AnalyticsLifecycleObserver shows it). */
    val reviewRequests = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    /**
     * Counts a save or a share of the save/share sheet: a save that makes the count asks for the
     * review prompt at once, a share is counted when the root screen starts again.
     */
    suspend fun track(action: ExportAction) = ShareSaveCollector(reviewRequests, this, 1).emit(action)

    /** Hands each attribution that the attribution SDK reports on to the purchases SDK. */
    suspend fun forwardAttributions() = callbackFlow {
        // trySend does not suspend inside the SDK callback, and if the flow's buffer is full the
        // attribution is dropped.
        Adjust.setOnAttributionChangedListener { trySend(it) }
        // awaitClose keeps the flow open until collection ends, then clears the listener so the
        // SDK no longer holds a callback into the closed channel.
        awaitClose { Adjust.setOnAttributionChangedListener(null) }
    }.collect(ShareSaveCollector(FlowCollector {}, this, 0))

    /** Keeps the subscription state that the purchases SDK reports under the user's id. */
    suspend fun storeSubscription() {
        // collect returns only when the sink completes, so this call suspends for as long as the
        // sink stays open.
        subscriptionRepository.subscriptionSink.collect(ShareSaveCollector(FlowCollector {}, this, 2))
    }

    /** The remote config's values, re-read on every access. */
    private val prefs get() = appPrefs.cache.storage.prefs

    suspend fun refreshConfig(): Boolean {
        return try {
            // A token is read on every attempt, so a refresh made after a failure uses the current
            // token.
            val token = remoteConfigClient.authToken()
            remoteConfigClient.fetch(force = false, authToken = token)
            true
        } catch (e: Exception) {
            // Any Exception, whether from reading the token or from the fetch, is logged and
            // turned into false, so the caller decides whether to retry.
            EventLogger.logError(Analytics.logger, LogSource.CROSS_PROMO, "FlutterPluginRepository", "refresh config failure", LogParam("error", e))
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun buildHeaders(): HashMap<String, String> {
        // Each call reads the token again, so every plugin call carries the token that is current
        // at that moment.
        val authToken = remoteConfigClient.authToken()
        return hashMapOf(
            "authorization" to authToken,
            "onelight-app-id" to "Vido",
            "onelight-platform" to "Android",
            "content-type" to "application/json"
        ) as HashMap<String, String>
    }

    suspend fun initializePlugin(): Boolean {
        // A missing key counts as enabled, and an explicit false returns before any logging or
        // channel call.
        prefs.getBoolean("cross_promo_enabled", true)
            .takeIf { it.not() }?.let {
                return false
            }

        val env = ConfigEnvironment.PROD
        // Only the language part of the locale is sent (for example "en"), and the country part is
        // dropped.
        val locale = deviceContext.currentLocale()

        EventLogger.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "initialize",
            LogParam("environment", env.getValue()),
            LogParam("languageCode", locale.language)
        )

        // The channel has to exist before the lambda below reads channelHolder.channel.
        channelHolder.ensureChannel()
        // Suspends until the ChannelCallback for INIT resumes cont with its Boolean result.
        val success = suspendCoroutine<Boolean> { cont: Continuation<Boolean> ->
            channelHolder.channel?.let {
                it.invokeMethod(
                    MethodName.INIT.getValue(),
                    hashMapOf<String, Any>(
                        "environment" to env.getValue(),
                        "language_code" to locale.language
                    ),
                    ChannelCallback(MethodName.INIT, cont)
                )
            }
        }

        // Passing fetch = true allows loadMarketingConfig one refresh and one retry.
        return if (success) loadMarketingConfig(true)
        else false
    }

    suspend fun loadMarketingConfig(fetch: Boolean): Boolean {
        // Example: a 1080 by 2400 pixel display gives 1080 / 2400 = 0.45.
        val res = deviceContext.context.resources
        // Width / height; a zero height yields a signed infinity, or 0.0 for a zero width.
        val aspectRatio = res.displayMetrics.heightPixels
            .toDouble()
            .takeIf { it != 0.0 }
            ?.let { res.displayMetrics.widthPixels.toDouble() / it }
            ?: if (res.displayMetrics.widthPixels.toDouble() > 0) Double.POSITIVE_INFINITY
            else if (res.displayMetrics.widthPixels.toDouble() < 0) Double.NEGATIVE_INFINITY
            else 0.0
        EventLogger.log(
            Analytics.logger,
            LogSource.DEVICE,
            "DeviceInfoRepository",
            "get aspect ratio",
            LogParam("value", aspectRatio)
        )
        // Screen density scale: 2.75 on a 440 dpi screen, because 440 / 160 = 2.75.
        val pixelRatio = deviceContext.context.resources.displayMetrics.density.toDouble()
        // Headers are built on each call, so the retry after refreshConfig sends a new token.
        val headers = buildHeaders()
        EventLogger.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "load marketing config",
            LogParam("aspectRatio", aspectRatio),
            LogParam("pixelRatio", pixelRatio),
            LogParam("headers", headers)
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
                    ), ChannelCallback(MethodName.LOAD_MARKETING_CONFIG, cont)
                )
            }
        }
        return if (success) true
        else {
            // Retry once after refreshing the remote config.
            val isSetupValueUpdated = refreshConfig()
            // Trace: the first call with fetch = true fails, refreshConfig returns true, and the
            // method runs again with false. If that second call fails, it refreshes again but
            // returns false, so the plugin sees at most two attempts.
            return if (isSetupValueUpdated && fetch) loadMarketingConfig(false)
            else false
        }
    }

    suspend fun initCrossPromo(): Boolean {
        val state = sessionTracker.state
        // A stored session equal to the current one means the modal has already been shown in this
        // session, and an absent key reads as -1.
        if (state.store.prefs.getLong("modal_shown_session", -1L) == state.currentSession()) {
            return false
        }
        val routes = navigationStack.stack.entries
        val currentRoute = if (routes.isEmpty()) null else routes.last()
        // The method goes on only when the stack is empty or its top entry is GALLERY_ROOT, so
        // [GALLERY_ROOT, X] returns false.
        if (currentRoute != NavigationEvent.GALLERY_ROOT && currentRoute != null) {
            return false
        }
        // The ad id is read on the IO dispatcher so that the lookup does not run on the caller's
        // thread.
        val adId = withContext(Dispatchers.IO) {
            AdIdProvider(deviceContext.context).getAdId()
        }
        // Defaults to 2 when the remote config has no value, and the Long is narrowed to Int for
        // the channel map.
        val startSession = prefs.getLong(
            "cross_promo_start_session",
            2L
        ).toInt()
        val session = sessionTracker.state.currentSession().toInt()
        val headers = buildHeaders()
        val intervalType = IntervalType.FIBONACCI
        val pkgName = channelHolder.context.packageName
        val fixedInterval = 6
        EventLogger.log(
            Analytics.logger,
            LogSource.CROSS_PROMO,
            "FlutterPluginRepository",
            "cross promo init",
            LogParam("adId", adId),
            LogParam("packageMame", pkgName),
            LogParam("intervalType", intervalType.getValue()),
            LogParam("startSession", startSession),
            LogParam("session", session),
            LogParam("fixedInterval", fixedInterval),
            LogParam("headers", headers)
        )
        channelHolder.ensureChannel()

        // Returns the CROSS_PROMO_INIT callback's Boolean as it is, with no refresh or retry as in
        // loadMarketingConfig.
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
                ChannelCallback(MethodName.CROSS_PROMO_INIT, cont)
            )
        }
    }

    fun shouldRequestReview(action: ExportAction): Boolean {
        val now = deviceContext.now()
        val config = appPrefs.cache
        val threshold = appPrefs.reviewThreshold()
        val state = sessionTracker.state
        // Counters change only while a review is due, and otherwise the method returns false and
        // leaves them untouched.
        if (sessionTracker.isReviewDue(now, threshold)) {
            val savedToPhotos =
                config.storage.prefs.getLong("request_review_saved_to_photos", 3L)
            val sharedToInstagram = config.storage.prefs.getLong(
                "request_review_shared_to_instagram",
                2L
            )

            val savePrefs = state.store
            when (action) {
                ExportAction.SAVE -> {
                    savePrefs.putLong(
                        "save_count",
                        savePrefs.prefs.getLong("save_count", 0L) + 1L
                    )
                    // Example: with save_count at 2 and a threshold of 3, this save makes the
                    // count 3, both counters are reset and the method returns true, so the next
                    // save counts from 1 again.
                    if (savePrefs.prefs.getLong("save_count", 0L) == savedToPhotos) {
                        savePrefs.putLong("save_count", 0L)
                        // The share counter is cleared too, so a prompt triggered by saves also
                        // restarts share progress, and the same holds the other way round.
                        savePrefs.putLong("share_count", 0L)
                        return true
                    }
                }

                ExportAction.SHARE -> {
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
        // Reached when no review is due or when the incremented count has not reached its
        // threshold.
        return false
    }

}
