package rootinteractor

import kotlinx.coroutines.CoroutineScope
import rateusdomain.RateUsInteractor
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.FilterRepository
import unnamed.LogSource

/**
 * The start-up work of the root screen. Each step belongs to a part of the app (billing, filters,
 * gallery, tracking, ...); a step whose part is not built yet does nothing and says so in the log.
 */
class RootInteractor(
    private val rateUsInteractor: RateUsInteractor,
    private val filterRepository: FilterRepository,
) {

    fun observeBilling(scope: CoroutineScope) = notYet("observeBilling")

    /** Reads the filters into the cache that the editor groups them from. */
    suspend fun loadFilters() {
        filterRepository.refreshFilters()
    }

    fun observeSettings(scope: CoroutineScope) = notYet("observeSettings")

    suspend fun loadSubscription() = notYet("loadSubscription")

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
