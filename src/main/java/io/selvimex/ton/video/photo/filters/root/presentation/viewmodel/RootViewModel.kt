/*
 * Runs the root screen's startup loads and a gated periodic refresh through the interactor.
 * Construction registers billing and settings observers, calls prepare() inline and launches the
 * loads on viewModelScope, loadMain on Main and the rest on IO. Between onResume and onPause a
 * loop calls refresh() each second, but only once a 3-second startup timer has set delayElapsed.
 */
package io.selvimex.ton.video.photo.filters.root.presentation.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationEvent
import rootform.RootForm
import rootinteractor.RootInteractor

class RootViewModel(
    private val form: RootForm,
    private val interactor: RootInteractor
): BaseViewModel() {
    private var refreshJob: Job? = null
    private var started = false
    private var delayElapsed = false

    init {
        interactor.observeBilling(viewModelScope)
        viewModelScope.launch(Dispatchers.IO) {
            interactor.loadFilters()
        }

        interactor.observeSettings(viewModelScope)
        viewModelScope.launch(Dispatchers.IO) {
            interactor.loadSubscription()
        }

        // Runs synchronously in the constructor, not in a coroutine, so it has finished before the
        // view model is returned.
        interactor.prepare()

        viewModelScope.launch(Dispatchers.IO) {
            interactor.loadSettings()
        }

        viewModelScope.launch(Dispatchers.IO) {
            interactor.loadGallery()
        }

        viewModelScope.launch(Dispatchers.Main) {
            interactor.loadMain()
        }

        viewModelScope.launch(Dispatchers.IO) {
            interactor.loadAds()
        }

        // Flags that the startup delay is over
        viewModelScope.launch {
            delay(3L.seconds)
            delayElapsed = true
        }

        viewModelScope.launch(Dispatchers.IO) {
            interactor.observeRefresh()
        }
    }

    private suspend fun RootInteractor.refreshLoop() {
        // Ends only when refreshJob is cancelled in onPause or viewModelScope ends, taking effect
        // at the delay. Example: resumed right after construction, the ticks at 1 s and 2 s skip
        // refresh, and refresh runs from the first tick after the 3 s flag is set.
        while (true) {
            delay((1000.milliseconds))
            if (delayElapsed) {
                interactor.refresh()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        interactor.startTracking()
        // The job is kept so onPause can cancel the loop, pairing with stopTracking there.
        refreshJob = viewModelScope.launch { interactor.refreshLoop() }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (interactor.shouldShowRateUs()) {
            navigate(NavigationEvent.RATE_US)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        interactor.stopTracking()
        refreshJob?.cancel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        viewModelScope.launch(Dispatchers.Main) { interactor.checkUpdates() }
    }
}
