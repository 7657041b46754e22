/*
 * Runs the gallery screen's state: on creation it starts seven observer coroutines (six on the IO
 * dispatcher, observeEvents on Main) and exposes lambdas and action objects for the UI to invoke.
 * Media loading goes through an AssetLoader whose block is loadGalleryAssets. Only after
 * interactor.loadAssets returns without throwing are the asset-ready and title observers started
 * on Main. The form is the shared state: the flag actions write its flag, and onResume copies its
 * stored selected and mode values back into the live fields.
 */
package io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import subscriptions.PlacementType
import galleryform.GalleryForm
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryActions
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import events.Event
import navigation.NavigationEvent
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.LogParam
import unnamed.LogSource
import galleryinteractor.GalleryInteractor
import subscriptions.SubscriptionsArgs

class GalleryViewModel(
    @JvmField val form: GalleryForm,
    @JvmField val interactor: GalleryInteractor
) : BaseViewModel() {
    /**
     * The block handed to the loader is the gallery load; loadMediaAction below triggers it
     * through load().
     */
    val assetLoader = AssetLoader(
            Ref.ObjectRef(),
            viewModelScope,
            Dispatchers.IO
            ) {
                loadGalleryAssets()
        }
    /**
     * Carries one-shot Event wrappers; RefreshEvent uses postValue, so it can be called off the
     * main thread.
     */
    val events = MutableLiveData<Event<Unit>>()

    /** The app may read the media now: the media load starts, once. */
    @JvmField
    val loadMediaAction: (Unit) -> Unit = { assetLoader.load() }

    /** MediaStore changed: the media are read again, if the app may read them. */
    @JvmField
    val onMediaChanged: (Unit) -> Unit = {
        if (form.permissionGranted.value) viewModelScope.launch(Dispatchers.IO) { interactor.loadAssets() }
    }

    inner class EnableFlagAction(private val model: GalleryViewModel): () -> Unit {
        override fun invoke() { model.form.flag.set(true) }

    }
    inner class DisableFlagAction(private val model: GalleryViewModel): () -> Unit {
        override fun invoke() { model.form.flag.set(false) }

    }
    /**
     * Opens the subscriptions screen with fixed arguments: true, the badge placement value,
     * "android.main" and 2.
     */
    inner class OpenSubscriptionsAction(private val model: GalleryViewModel): () -> Unit {
        override fun invoke() {
            model.navigateWithData(
                NavigationEvent.SUBSCRIPTIONS_MAIN,
                SubscriptionsArgs(true, PlacementType.BADGE.value, "android.main", 2)
            )
        }
    }
    inner class RefreshEvent(private val model: GalleryViewModel): () -> Unit {
        override fun invoke() { model.events.postValue(Event(Unit)) }

    }

    /**
     * Each observer gets its own coroutine, so one that never returns does not hold up the others.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            observeFormState()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeSubscriptions()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeSettings()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeFlags()
        }
        viewModelScope.launch(Dispatchers.Main) {
            observeEvents()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeBanners()
        }
        viewModelScope.launch(Dispatchers.IO) {
            observeAds()
        }
    }

    /**
     * If loadAssets throws, the error is logged and the method returns, so the ready and title
     * observers are never launched.
     */
    private suspend fun loadGalleryAssets() {
        try {
            interactor.loadAssets()
        } catch (e: Exception) {
            EventLogger.logError(Analytics.logger, LogSource.TECH, "GalleryViewModel", "gallery load failed", LogParam("error", e))
            return
        }
        try {
            viewModelScope.launch(Dispatchers.Main) {
                observeAssetsReady()
            }
            viewModelScope.launch(Dispatchers.Main) {
                observeAssetsTitles()
            }
        } catch (e: Exception) {
            EventLogger.logError(Analytics.logger, LogSource.TECH, "GalleryViewModel", "gallery load failed", LogParam("error", e))
        }
    }
    /**
     * Restores the stored values, writing each field only when it differs; for example, with
     * selectedValue 3 and selected 5, selected is set to 3.
     */
    override fun onResume(owner: LifecycleOwner) {
        val selected = form.selected.get()
        if(form.selectedValue != selected) {
            form.selected.set(form.selectedValue)
        }
        val mode = form.mode.get()
        if(form.modeValue != mode) {
            form.mode.set(form.modeValue)
        }
    }

    /**
     * Bundles the four action objects that the UI calls.
     */
    val navigation = object: GalleryActions {
        override val showFlagAction = EnableFlagAction(this@GalleryViewModel)
        override val hideFlagAction = DisableFlagAction(this@GalleryViewModel)
        override val subscriptionsAction = OpenSubscriptionsAction(this@GalleryViewModel)
        override val refreshAction = RefreshEvent(this@GalleryViewModel)

    }
}
