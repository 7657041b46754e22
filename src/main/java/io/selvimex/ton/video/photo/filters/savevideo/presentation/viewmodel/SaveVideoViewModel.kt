package io.selvimex.ton.video.photo.filters.savevideo.presentation.viewmodel

import android.net.Uri
import callbacks.ActionCallbacks
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.Job
import navigation.NavigationEvent
import videoform.VideoForm
import videointeractor.VideoInteractor

class SaveVideoViewModel(
    private val form: VideoForm,
    private val interactor: VideoInteractor
) : BaseViewModel() {

    private class CloseAction (
        private val model: SaveVideoViewModel
    ) : () -> Unit {
        /**
         * Any running job is cancelled before the save. Navigation back happens even when videoUri
         * is null.
         */
        override fun invoke() {
            model.job?.cancel()
            model.videoUri?.let {
                model.interactor.saveVideo(it)
            }

            model.navigate(NavigationEvent.BACK)
        }
    }

    private var job: Job? = null

    private var videoUri: Uri? = null

    /**
     * Built once, so closeAction returns the same instance on every call.
     */
    val callbacks = object : ActionCallbacks {
        private val close = CloseAction(this@SaveVideoViewModel)

        override fun closeAction(): () -> Unit = close
    }
}
