package io.selvimex.ton.video.photo.filters.myfilters.presentation.viewmodel

import actions.ScreenActions
import android.net.Uri
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import myfiltersdomain.MyFiltersInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import myfiltersform.MyFiltersForm
import unnamed.MediaDetails

class MyFiltersViewModel(val form: MyFiltersForm, val interactor: MyFiltersInteractor) : BaseViewModel() {
    /**
     * Runs on the IO dispatcher in viewModelScope, so the sync is cancelled when this ViewModel is
     * cleared. The returned Job lets callers wait for it or cancel it.
     */
    fun syncFiltersDBWithCache(): Job = viewModelScope.launch(Dispatchers.IO) {
        interactor.syncFilters()
    }
    /**
     * Starts as Uri.EMPTY, so it is never null before a URI is assigned.
     */
    var imageUri: Uri = Uri.EMPTY

    /** Shows the user's filters on the photo [imageUri]. */
    fun load() {
        form.filters.value = interactor.filters().map { MediaDetails.of(it, imageUri) }
    }

    /** Takes the filter [id] out of the list and the cache, then out of the database. */
    fun delete(id: String): Job {
        interactor.delete(id)
        load()
        return syncFiltersDBWithCache()
    }

    val actions = object : ScreenActions {
        override val backAction: () -> Unit = GoBackAction(this@MyFiltersViewModel)
    }
}
