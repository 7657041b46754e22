package unnamed

import com.adjust.sdk.AdjustAttribution
import kotlinx.coroutines.flow.FlowCollector

/**
 * mode picks the handler. Every branch performs its side effect and then emits exactly once to
 * delegate. A value of the wrong type for the mode fails its cast.
 */
class ShareSaveCollector(
    private val delegate: FlowCollector<Any?>,
    private val owner: CrossPromoRepository,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // Forwards an Adjust attribution to the subscription repository.
            0 -> {
                val attribution = value as AdjustAttribution
                owner.subscriptionRepository.updateAttribution(attribution, "adjust")
                delegate.emit(Unit)
            }
            // Handles an export action and emits whether it produced a result.
            1 -> {
                val action = value as ExportAction
                val result = when (action) {
                    ExportAction.SHARE -> {
                        // SHARE only records the flag and emits false; only SAVE goes through
                        // shouldRequestReview here.
                        owner.shareStats.state.hasShared = true
                        false
                    }
                    ExportAction.SAVE -> owner.shouldRequestReview(action)
                }
                delegate.emit(result)
            }
            // Stores the flag for the current user.
            else -> {
                val enabled = value as Boolean
                owner.preferences.setFlag(owner.userIdProvider.getUserId(), enabled)
                delegate.emit(Unit)
            }
        }
    }
}
