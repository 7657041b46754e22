/*
 * Backs a subscriptions screen by filling the form's subscription list from the interactor's
 * pages, starting background and main-thread jobs, and turning user actions into events, logged
 * actions and navigation. Construction launches a load job on IO, fills the list directly, then
 * launches two observer jobs on Main. onStart asks the interactor to refresh. handleError turns an
 * error value into a dialog identifier, which it posts as a behavior.
 */
package io.selvimex.ton.video.photo.filters.subscriptionsmain.presentation.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import bl.DialogMessage
import ha.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import jk.SubscriptionError
import jl.ContinueEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lp.SubscriptionsForm
import fp.SubscriptionsInteractor
import pp.continueJob
import pp.loadSubscriptionsJob
import pp.observeErrorsJob
import pp.observeEventsJob
import ue.ErrorEvent
import vm.NavigationEvent

class SubscriptionsMainViewModel(
    val form: SubscriptionsForm,
    val interactor: SubscriptionsInteractor
) : 
    BaseViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadSubscriptionsJob(this@SubscriptionsMainViewModel)
        }

        // This call runs synchronously between the launches, so the form holds the interactor's
        // pages before the constructor returns.
        loadSubscriptions()

        viewModelScope.launch(Dispatchers.Main) {
            observeErrorsJob(this@SubscriptionsMainViewModel)
        }

        viewModelScope.launch(Dispatchers.Main) {
            observeEventsJob(this@SubscriptionsMainViewModel)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        interactor.refresh()
    }

    /**
     * Always returns true after running the manual back path, which logs "close".
     */
    override fun onBackPressed(): Boolean {
        navigateBack(false)

        return true
    }

    fun onContinue(activity: FragmentActivity) {
        // The event is posted and the action logged before the IO job launches, so both happen
        // whatever the job later does.
        postBehavior(ContinueEvent())
        interactor.logAction("continue")

        viewModelScope.launch(Dispatchers.IO) {
            continueJob(this@SubscriptionsMainViewModel, activity)
        }
    }

    fun navigateBack(isAutomatic: Boolean) {
        val interactor = interactor

        // Only manual closes are logged. The destination is BACK when the interactor allows it and
        // GALLERY_ROOT otherwise.
        if (!isAutomatic) {
            interactor.logAction("close")
        }

        if (interactor.canNavigateBack()) {
            navigate(NavigationEvent.BACK)
        } else {
            navigate(NavigationEvent.GALLERY_ROOT)
        }
    }

    fun loadSubscriptions() =
        form.subscriptions
            .apply {
                // Clearing first makes repeated calls replace the pages rather than duplicate
                // them. The call returns the same list it changed.
                clear()
                addAll(interactor.getPages())
            }

    companion object {
        @JvmStatic
        fun handleError(viewModel: SubscriptionsMainViewModel, error: ErrorEvent) {
            with(viewModel) {
                // Errors are matched on their value. USER_CANCELLED posts nothing, and any value
                // not listed gets the generic unknown-error dialog.
                when (error.value) {
                    SubscriptionError.NO_INTERNET_CONNECTION.value ->
                        postBehavior(DialogMessage("no_internet_connection_dialog_id"))

                    SubscriptionError.NO_HISTORY_PURCHASES.value ->
                        postBehavior(DialogMessage("no_active_subscriptions_dialog_id"))

                    SubscriptionError.SUBSCRIPTION_ALREADY_OWNED.value ->
                        postBehavior(DialogMessage("you_have_already_subscribed_dialog_id"))

                    // A cancelled purchase shows no dialog
                    SubscriptionError.USER_CANCELLED.value -> Unit

                    else -> postBehavior(DialogMessage("unknown_error_dialog_id"))
                }
            }
        }
    }
}
