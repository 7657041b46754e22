package rootinteractor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rateusdomain.RateUsInteractor
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.FilterRepository
import unnamed.LogParam
import unnamed.LogSource
import unnamed.PurchasesRepository

/**
 * The start-up work of the root screen. Each step belongs to a part of the app (billing, filters,
 * gallery, tracking, ...); a step whose part is not built yet does nothing and says so in the log.
 */
class RootInteractor(
    private val rateUsInteractor: RateUsInteractor,
    private val filterRepository: FilterRepository,
    private val purchases: PurchasesRepository,
) {

    /** Logs each subscription state that the purchases report (AnalyticsLifecycleObserver stores it). */
    fun observeBilling(scope: CoroutineScope) = scope.launch {
        purchases.subscriptionSink.collect { EventLogger.log(Analytics.logger, LogSource.PURCHASES, TAG, "billing state", LogParam("hasAccess", it)) }
    }

    /** Reads the filters into the cache that the editor groups them from. */
    suspend fun loadFilters() {
        filterRepository.refreshFilters()
    }

    fun observeSettings(scope: CoroutineScope) = notYet("observeSettings")

    /** Loads the user's profile, whose access the purchases report. */
    suspend fun loadSubscription() = purchases.updateProfile()

    fun prepare() = notYet("prepare")

    suspend fun loadSettings() = notYet("loadSettings")

    suspend fun loadGallery() = notYet("loadGallery")

    suspend fun loadMain() = notYet("loadMain")

    suspend fun loadAds() = notYet("loadAds")

    suspend fun observeRefresh() = notYet("observeRefresh")

    fun refresh() = notYet("refresh")

    fun startTracking() = notYet("startTracking")

    fun stopTracking() = notYet("stopTracking")

    fun shouldShowRateUs(): Boolean = rateUsInteractor.isDue()

    suspend fun checkUpdates() = notYet("checkUpdates")

    private fun notYet(step: String) {
        EventLogger.log(Analytics.logger, LogSource.TECH, TAG, "$step: nothing to do yet")
    }

    private companion object {
        const val TAG = "RootInteractor"
    }
}
