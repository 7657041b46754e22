package io.selvimex.ton.video.photo.filters.savevideo.presentation.viewmodel

import android.net.Uri
import callbacks.ActionCallbacks
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import navigation.NavigationEvent
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.LogParam
import unnamed.LogSource
import unnamed.SaveShareNavData
import videoform.VideoForm
import videointeractor.VideoInteractor

class SaveVideoViewModel(
    @JvmField val form: VideoForm,
    private val interactor: VideoInteractor
) : BaseViewModel() {

    private class CloseAction (
        private val model: SaveVideoViewModel
    ) : () -> Unit {
        /**
         * Any running job is cancelled before the save. Navigation back happens even when videoUri
         * is null; a finished video then opens in the save/share sheet.
         */
        override fun invoke() {
            model.job?.cancel()
            model.videoUri?.let {
                model.interactor.saveVideo(it)
            }

            model.navigate(NavigationEvent.BACK)
            model.videoUri?.let { model.navigateWithData(NavigationEvent.SAVE_SHARE, SaveShareNavData(it, true)) }
        }
    }

    private var job: Job? = null

    private var videoUri: Uri? = null

    /**
     * Transcodes [source] into a new video of the device's movies, once: [job] runs it and
     * [videoUri] is the video when it has finished. A video that does not finish is deleted.
     */
    fun start(source: Uri) {
        if (job != null) return
        val output = interactor.createVideo()
        job = viewModelScope.launch(Dispatchers.Main) {
            try {
                interactor.transcode(source, output).flowOn(Dispatchers.IO)
                    .collect { form.progress.set(((it as Double) * 100).toInt()) }
                videoUri = output
            } catch (e: CancellationException) {
                interactor.deleteVideo(output)
                throw e
            } catch (e: Exception) {
                EventLogger.logError(Analytics.logger, LogSource.TECH, TAG, "Transcode failed", LogParam("error", e))
                interactor.deleteVideo(output)
            }
        }
    }

    /**
     * Built once, so closeAction returns the same instance on every call.
     */
    val callbacks = object : ActionCallbacks {
        private val close = CloseAction(this@SaveVideoViewModel)

        override fun closeAction(): () -> Unit = close
    }

    private companion object {
        const val TAG = "SaveVideo"
    }
}
