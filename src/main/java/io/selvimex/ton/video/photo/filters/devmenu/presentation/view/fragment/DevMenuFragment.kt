/*
 * Shows the developer menu. The inflated binding gets the view model's form, which it renders, and
 * the view's lifecycle owner, so its observable data follows the view. DevMenuViewModel serves as
 * both the screen's view model and its navigator.
 */
package io.selvimex.ton.video.photo.filters.devmenu.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.devmenu.presentation.viewmodel.DevMenuViewModel
import unnamed.BaseFragment
import unnamed.FragmentDevMenuBinding
import unnamed.INavigate

/** The developer menu: the rows its view model's interactor creates, in the form's colours. */
class DevMenuFragment : BaseFragment() {

    private val devMenuViewModel: DevMenuViewModel by viewModels()

    override fun viewModel(): BaseViewModel = devMenuViewModel

    override fun navigator(): INavigate = devMenuViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentDevMenuBinding.inflate(layoutInflater).apply {
        lifecycleOwner = viewLifecycleOwner
        // The form comes from the fragment-scoped view model, so a recreated view shows the same
        // rows.
        form = devMenuViewModel.form
    }.root
}
