package io.selvimex.ton.video.photo.filters.saveshare.presentation.viewmodel

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import callbacks.ActionCallbacks
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.resources.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationEvent
import shareform.ShareForm
import shareinteractor.ShareInteractor
import unnamed.ExportAction
import unnamed.SaveShareNavData
import unnamed.ShareTarget
import unnamed.getParcelableCompat

class SaveShareViewModel(
    val form: ShareForm,
    private val interactor: ShareInteractor
) : BaseViewModel() {

    /** The media the sheet was opened for, from the sheet's arguments. */
    private var media: SaveShareNavData? = null

    override fun onAttached(owner: LifecycleOwner) {
        media = (owner as Fragment).arguments?.getParcelableCompat(SaveShareNavData.KEY, SaveShareNavData::class.java)
    }

    /**
     * The progress shows for every target. Only a save to photos is reported here, and it waits
     * until the report is taken; then the done state and the target's share follow.
     */
    suspend fun share(target: ShareTarget) {
        form.progressVisible.set(true)
        if (target == ShareTarget.SAVE_TO_PHOTOS) {
            interactor.tracker.track(ExportAction.SAVE)
        }
        showSaved(target, media?.uri)
    }

    /**
     * The done state is shown, with the icon, message and progress hidden, before the 2000 ms
     * pause, so the user sees confirmation before any navigation. Then Instagram gets the media
     * (the share reported on the io dispatcher) or, when it is not installed, navigation goes to
     * the app instead of sharing; other apps get the system's share; anything else goes back.
     */
    private suspend fun showSaved(target: ShareTarget, uri: Uri?) {
        form.icon.set(R.drawable.ic_done)
        form.doneVisible.set(true)
        form.message.set(R.string.saved_to_photos)
        form.progressVisible.set(false)
        form.messageVisible.set(true)
        interactor.feedback.play()
        delay(2000L)

        if (uri != null && target == ShareTarget.SHARE_TO_INSTAGRAM) {
            if (interactor.instagramApp.isInstalled()) {
                viewModelScope.launch(Dispatchers.IO) { interactor.tracker.track(ExportAction.SHARE) }
                openShare(NavigationEvent.INSTAGRAM_SHARE, uri)
            } else {
                navigate(NavigationEvent.INSTAGRAM_APP)
            }
        } else if (uri != null && target == ShareTarget.OTHER) {
            openShare(NavigationEvent.OTHER_SHARE, uri)
        } else {
            navigate(NavigationEvent.BACK)
        }
    }

    /** Sends the media at [uri] to [destination]'s share, as a video if the sheet's media is one. */
    private fun openShare(destination: NavigationEvent, uri: Uri) =
        navigateWithData(destination, SaveShareNavData(uri, media?.isVideo == true))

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
