package io.selvimex.ton.video.photo.filters.saveshare.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import callbacks.ActionCallbacks
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shareform.ShareForm
import shareinteractor.ShareInteractor

class SaveShareViewModel(
    private val form: ShareForm,
    private val interactor: ShareInteractor
) : BaseViewModel() {

    /**
     * Each action launches on Main in viewModelScope, so a pending copy, share or save is
     * cancelled when the view model is cleared.
     */
    private class CopyAction (
        private val model: SaveShareViewModel,
    ) : () -> Unit {
        override fun invoke() {
            model.viewModelScope.launch(Dispatchers.Main) { model.form.runCopy(model) }
        }
    }

    private class ShareAction (
        private val model: SaveShareViewModel,
    ) : () -> Unit {
        override fun invoke() {
            model.viewModelScope.launch(Dispatchers.Main) { model.form.runShare(model) }
        }
    }

    private class SaveAction (
        private val model: SaveShareViewModel,
    ) : () -> Unit {
        override fun invoke() {
            model.viewModelScope.launch(Dispatchers.Main) { model.form.runSave(model) }
        }
    }

    /**
     * Actions are built once per view model, so each getter returns the same instance on every
     * call.
     */
    val callbacks = object : ActionCallbacks {
        private val copy = CopyAction(this@SaveShareViewModel)
        private val share = ShareAction(this@SaveShareViewModel)
        private val save = SaveAction(this@SaveShareViewModel)

        override fun copyAction() = copy
        override fun shareAction() = share
        override fun saveAction() = save
    }
}
