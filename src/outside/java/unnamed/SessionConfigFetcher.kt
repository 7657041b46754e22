/*
 * Caches the latest SessionConfig from configStore in an atomic reference, which a collector
 * launched at construction overwrites on every emission. A read before any emission blocks once on
 * the store's first value, and expiry is judged from the cached update time and duration.
 */
package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class SessionConfigFetcher(
  scope: CoroutineContext,
  private val clock: Clock,
  private val configStore: DataFlow,
) {
  private val cachedConfig = AtomicReference<SessionConfig>()

  init {
    CoroutineScope(scope).launch {
      configStore.data.collect { cachedConfig.set(it) }
    }
  }

  fun getCachedConfig(): SessionConfig {
    // Load the initial config from configStore and cache the result.
    if (cachedConfig.get() == null) {
      val initialConfig = runBlocking {
        configStore.data.first()
      }
      // Stores the loaded value only if the collector has not filled the cache meanwhile; either
      // way the loop exits with a value present.
      while (!cachedConfig.compareAndSet(null, initialConfig)) {
        if (cachedConfig.get() != null) break
      }
    }
    return cachedConfig.get()
  }

  fun isConfigExpired(): Boolean {
    val cacheTime = getCachedConfig().cacheUpdatedTime
    val cacheDuration = getCachedConfig().cacheDurationSeconds
    if (cacheTime != null && cacheDuration != null) {
      // Example: updated at 1000 s with a 3600 s duration, it stays fresh until 4600; a missing
      // time or duration counts as expired.
      if (clock.currentTime().seconds - cacheTime < cacheDuration) return false
    }
    return true
  }

  suspend fun updateConfigValues(config: SessionConfig) {
    try {
      configStore.update { config }
    } catch (e: IOException) {
      // Swallow the exception without updating the config values.
      Log.w("FirebaseSessions", "Failed to update config values: $e")
    }
  }
}
