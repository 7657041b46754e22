/*
 * View model of the rate dialog: it reports each attach to the interactor and gives the layout two
 * button actions that share its form and interactor.
 */
package io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel

import io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel.RateUsActions
import androidx.lifecycle.LifecycleOwner
import io.selvimex.android.core.viewmodels.BaseViewModel
import rateusdomain.RateUsInteractor
import rateusform.RateUsForm

class RateUsViewModel(val form: RateUsForm, val interactor: RateUsInteractor) : BaseViewModel() {
    /**
     * markShown runs on every attach, not only the first one.
     */
    override fun onAttached(owner: LifecycleOwner) {
        interactor.markShown()
    }

    val actions = object : RateUsActions {
        override val rateAction: () -> Unit = RateOrSupportAction(this@RateUsViewModel)

        override val dislikeAction: () -> Unit = DislikeAction(this@RateUsViewModel)
    }
}
