package unnamed

import kotlinx.coroutines.withContext

/**
 * Updates the tracking states and flags of [ShareSession.settings].
 *
 * - Cancels the previous tracking job.
 * - If [forceUpdate] is set, creates a new tracking job on the main dispatcher.
 */
suspend fun updateFlags(
    target: ShareSession,
    toolbar: Int,
    chart: Int,
    actionBar: Int,
    view1: Boolean,
    view2: Boolean,
    forceUpdate: Boolean
) {
    target.settings.run {
        advertisingTrackingState.update(toolbar)
        analyticsTrackingState.update(chart)
        profilingTrackingState.update(actionBar)
        advertisingViewed.set(view1)
        analyticsViewed.set(view2)
        initialized.set(true)
        // The old job is cancelled even when forceUpdate is false, and in that case no replacement
        // is created.
        target.trackingJob?.cancel(null)
        if (forceUpdate) {
            // createTrackingJob runs on the main dispatcher. Execution then resumes in the
            // caller's context.
            target.trackingJob = withContext(MainDispatcher.dispatcher) {
                target.createTrackingJob()
            }
        }
    }
}
