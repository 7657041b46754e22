package io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel

import io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel.NavigationCallbacks
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import actions.ActionType
import discardchangesinteractor.DiscardChangesInteractor
import discardchangesform.DiscardChangesForm
import navigation.NavigationEvent

class DiscardChangesViewModel(
    val interactor: DiscardChangesInteractor,
    val form: DiscardChangesForm
) : BaseViewModel() {
    var action: String? = null

    inner class DiscardAction(private val model: DiscardChangesViewModel): () -> Unit {
        override fun invoke() {
            // A null or unmatched action does nothing, so confirming leaves the dialog open.
            when(action) {
                ActionType.RESET.value -> {
                    // The reset runs on the IO dispatcher and is not awaited; navigation back does
                    // not wait for it to finish, and the reset starts even when the dialog closes first.
                    viewModelScope.launch(Dispatchers.IO, CoroutineStart.ATOMIC) {
                        model.interactor.resetChanges()
                    }
                    model.navigate(NavigationEvent.BACK)
                }
                ActionType.BACK.value -> {
                    // Closes the dialog, then leaves the screen beneath it.
                    model.navigate(NavigationEvent.BACK)
                    model.navigate(NavigationEvent.BACK)
                }
            }
        }
    }

    inner class BackAction(private val model: DiscardChangesViewModel): () -> Unit {
        override fun invoke() { model.navigate(NavigationEvent.BACK) }

    }

    /**
     * Both actions are created once; DiscardAction reads action when invoked, so action can be set
     * any time before confirm.
     */
    val callbacks = object: NavigationCallbacks {
        override val confirmAction = DiscardAction(this@DiscardChangesViewModel)
        override val backAction = BackAction(this@DiscardChangesViewModel)

    }
}
