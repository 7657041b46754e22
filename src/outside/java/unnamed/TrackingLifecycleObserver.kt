package unnamed

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.launch

/**
 * Starts its coroutines in the view model scope and sets the foreground flag
 * of [TrackingViewModel] on `onStart` / `onStop`.
 */
class TrackingLifecycleObserver(
    val viewModel: TrackingViewModel,
    val settings: TrackingSettings
) : NavigationViewModel() {

    var started = false

    val listener: TrackingListener = TrackingListener(this)

    init {
        // Both coroutines are launched at construction, before any onStart. They run on different
        // dispatchers, so nothing orders them against each other or against the lifecycle
        // callbacks.
        ViewModelScopes.scope(this).launch(BackgroundDispatcher.instance) {
            StartupSuspendLambda(this@TrackingLifecycleObserver, 3).invoke()
        }

        // Runs on the main dispatcher.
        ViewModelScopes.scope(this).launch(MainDispatcher.dispatcher) {
            SettingsSyncLambda(this@TrackingLifecycleObserver, 1).invoke()
        }
    }

    /**
     * Sets the foreground flag of [TrackingViewModel].
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModel.foreground.set(true)
    }

    /**
     * Clears the foreground flag of [TrackingViewModel].
     */
    override fun onStop(owner: LifecycleOwner) {
        viewModel.foreground.set(false)
    }
}
