/*
 * Both constructors fill the same five fields, which invoke casts back according to kind. Zipping
 * pairs each value of the second source with the next value received from the first, passes the
 * pair through transform, and stops when either source runs out. Migration lets each accepting
 * migration rewrite the data and queue its cleanUp.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.getOrElse
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.internal.AbortFlowException

// Kind 0 zips two sources into the collector; kind 1 runs the preference migrations in order.
internal class SharedPrefsMigrator private constructor(
  private val kind: Int,
  private val firstSource: Any?,
  private val secondSource: Any?,
  private val collectorOrMigrations: Any?,
  private val transformOrCleanUps: Any?,
) : suspend (Any?) -> Any? {

  constructor(
    firstSource: ValueSource,
    secondSource: ValueSource,
    collector: ResultCollector,
    transform: Transform,
  ) : this(0, firstSource, secondSource, collector, transform)

  constructor(
    sources: List<PrefsMigration>,
    destinations: ArrayList<suspend () -> Unit>,
  ) : this(1, null, null, sources, destinations)

  override suspend fun invoke(arg: Any?): Any? =
    when (kind) {
      0 -> zipSources(arg as CoroutineScope)
      else -> migrateAll(arg)
    }

  @OptIn(ExperimentalCoroutinesApi::class)
  private suspend fun zipSources(scope: CoroutineScope) {
    // A rendezvous channel, so the first source's producer suspends until the loop below takes
    // each value.
    val second = scope.produce<Any?>(capacity = 0) {
      (firstSource as ValueSource).collect { send(it) }
    }
    // Cancelled when the first source's channel closes, which also stops collecting the second
    // source.
    val collectJob = Job()
    (second as SendChannel<*>).invokeOnClose { collectJob.cancel() }
    try {
      val scopeContext = scope.coroutineContext
      val count = threadContextCount(scopeContext)
      val collectContext = scope.coroutineContext.plus(collectJob)
      runUndispatched(collectContext, Unit, threadContextCount(collectContext)) {
        (secondSource as ValueSource).collect { value ->
          runUndispatched(scopeContext, Unit, count) {
            (collectorOrMigrations as ResultCollector).emit(
              (transformOrCleanUps as Transform).invoke(value, second.receiveCatching().getOrElse {
                // A first source that closes normally gives no cause, so this abort, tagged with
                // collectJob, ends the zip quietly; a failure's cause is rethrown.
                throw it ?: AbortFlowException(collectJob)
              })
            )
          }
        }
      }
    } catch (e: AbortFlowException) {
      // Only the abort raised for this collection is expected here.
      if (e.owner !== collectJob) throw e
    } finally {
      // Stops the first source's producer when the zip ends early, such as when the second source
      // finishes first.
      second.cancel()
    }
  }

  @Suppress("UNCHECKED_CAST")
  private suspend fun migrateAll(startingData: Any?): Any? {
    val cleanUps = transformOrCleanUps as ArrayList<suspend () -> Unit>
    var data = startingData
    for (source in collectorOrMigrations as List<PrefsMigration>) {
      if (source.shouldMigrate(data)) {
        // Queued before migrate runs, so a migration that then throws still leaves its cleanUp in
        // the list.
        cleanUps.add { source.cleanUp() }
        data = source.migrate(SharedPrefsView(source.sharedPrefs.value, source.keys), data)
      }
    }
    return data
  }
}
