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

    val actions = object : ScreenActions {
        override val backAction: () -> Unit = GoBackAction(this@MyFiltersViewModel)
    }
}
