/*
 * Styles the developer menu form with this app's colors and title. It then fills the form's action
 * list with items built by the interactor, whose navigation requests are forwarded through
 * postNavigation.
 */
package io.selvimex.ton.video.photo.filters.devmenu.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import devmenuforms.DevMenuForm
import io.selvimex.android.devmenu.presentation.viewmodel.DevMenuBaseViewModel
import io.selvimex.ton.video.photo.filters.R
import menuinteractor.DevMenuInteractor

class DevMenuViewModel(
    form: DevMenuForm,
    interactor: DevMenuInteractor,
) : DevMenuBaseViewModel(form) {

    init {
        with(form) {
            backgroundColor.set(R.color.white)
            title.set(R.string.developer_menu)
            titleColor.set(R.color.white)
            iconColor.set(R.color.black)
        }
        interactor.createMenuItems(viewModelScope) {
            postNavigation(it)
        }.also {
            // Clearing before adding replaces any existing actions instead of appending
            // duplicates.
            form.actions.clear()
            form.actions.addAll(it)
        }
    }

}
