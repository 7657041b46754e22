/*
 * Runs one of several start-up suspend tasks chosen by caseId, casting the stored payload to the
 * type that task needs. Every case returns Unit except case 2, which collects a stored snapshot
 * and returns its values, or EmptyValues.INSTANCE when the snapshot is null.
 */
package unnamed

import com.selnodex.Selnodex

class StartupSuspendLambda(
    private val payload: Any?,
    private val caseId: Int,
) {
    // The receiver is only used by case 4, which runs inside a producer scope.
    suspend fun run(receiver: Any?): Any? {
        // A caseId outside 0 to 5 falls to the else branch and treats payload as a
        // PurchasesRepository.
        when (caseId) {
            0 -> FlowUtils.awaitStateful(payload as StatefulFlow)
            1 -> (payload as Analytics).track()
            2 -> {
                val data = (payload as FlowSubscriber).source.data
                val snapshot = FlowUtils.collectPlatformSource(data) as StoredSnapshot?
                return snapshot?.values() ?: EmptyValues.INSTANCE
            }
            3 -> (payload as TrackingLifecycleObserver).settings.configLoader.awaitInitialization("android.onboarding")
            4 -> {
                val scope = receiver as SharedState
                Selnodex.setOnProfileUpdatedListener(CallbackAdapter(11, scope))
                ProducerScopes.awaitUnit(scope, SimpleAction(13))
            }
            5 -> {
                val api = payload as PurchasesApi
                val data = api.store.data
                MappedFlow(data, 0, PurchasesTransform(api, null, 2))
                    .collect(PurchasesSink(2, api))
            }
            else -> (payload as PurchasesRepository).refresh()
        }
        return Unit
    }
}
