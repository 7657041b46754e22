/*
 * Base for screen view models: it observes a lifecycle owner through empty, overridable hooks and
 * exposes LiveData events for refresh, navigation, dialog, behavior and id. Each post method wraps
 * its value in a new Event and assigns it with LiveData's value setter, so it must run on the main
 * thread.
 */
package io.selvimex.android.core.viewmodels

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import behaviors.Behavior
import events.Event
import navigation.NavTarget
import navigation.NavigateTo
import unnamed.INavigate
import viewmodelbase.AppViewModel

abstract class BaseViewModel : AppViewModel(), DefaultLifecycleObserver, INavigate {

    val refreshEvent = MutableLiveData<Event<Unit>>()
    override val navigationEvent = MutableLiveData<Event<NavigateTo>>()
    val dialogEvent = MutableLiveData<Event<NavigateTo>>()
    val behaviorEvent = MutableLiveData<Event<Behavior>>()
    val idEvent = MutableLiveData<Event<String>>()

    override fun onCreate(owner: LifecycleOwner) {
    }

    /**
     * Declared final, so subclasses cannot hook destruction; it does nothing.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /** Called when the model's screen is attached to its activity, before the screen is created. */
    open fun onAttached(owner: LifecycleOwner) {
    }

    /** Asked first when the user presses Back on this model's screen: true if it handled it. */
    open fun onBackPressed(): Boolean = false

    companion object {
        /**
         * Callers import this extension and call navigate(target) on any BaseViewModel; Unit is
         * passed as the data.
         */
        @JvmStatic
        fun BaseViewModel.navigate(target: NavTarget) = navigateWithData(target, Unit)
    }

    fun postId(id: String) {
        idEvent.value = Event(id)
    }
    fun postRefresh() {
        refreshEvent.value = Event(Unit)
    }

    /**
     * LiveData's value setter notifies active observers at once, so refresh observers run before
     * the navigation event is set.
     */
    fun navigateWithData(navTarget: NavTarget, data: Any) {
        postRefresh()
        postNavigation(NavigateTo(navTarget, data))
    }

    fun postNavigation(navigateTo: NavigateTo) {
        navigationEvent.value = Event(navigateTo)
    }


    /**
     * This is the reverse order from navigateWithData: the behavior is set first, then the
     * refresh.
     */
    fun postBehavior(behavior: Behavior) {
        behaviorEvent.value = Event(behavior)
        postRefresh()
    }

}
