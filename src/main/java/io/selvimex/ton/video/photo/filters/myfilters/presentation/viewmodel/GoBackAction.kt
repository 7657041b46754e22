/*
 * Callable back action that sends a BACK navigation event through the filters list view model.
 */
package io.selvimex.ton.video.photo.filters.myfilters.presentation.viewmodel

import io.selvimex.android.core.viewmodels.BaseViewModel.Companion.navigate
import navigation.NavigationEvent

class GoBackAction(private val model: MyFiltersViewModel): () -> Unit {
    override fun invoke() = model.navigate(NavigationEvent.BACK)
}
