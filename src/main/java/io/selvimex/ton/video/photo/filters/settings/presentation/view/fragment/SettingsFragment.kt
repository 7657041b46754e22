/*
 * Shows the settings screen through a generated binding that reads the view model's form and sends
 * the screen's events to the view model's callbacks; the same view model is also the base class's
 * navigator.
 */
package io.selvimex.ton.video.photo.filters.settings.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.settings.presentation.viewmodel.SettingsViewModel
import unnamed.FragmentSettingsBinding
import unnamed.INavigate
import unnamed.InjectableFragment

/** The app's version, its privacy policy and terms, and clearing its data. */
class SettingsFragment : InjectableFragment() {

    private val settingsViewModel: SettingsViewModel by viewModels()

    override fun viewModel(): BaseViewModel = settingsViewModel

    override fun navigator(): INavigate = settingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSettingsBinding.inflate(layoutInflater).apply {
            // The view's lifecycle, not the fragment's, so the binding follows LiveData only while
            // this view exists.
            this.lifecycleOwner = viewLifecycleOwner
            this.state = settingsViewModel.form
            this.handler = settingsViewModel.callbacks
        }
        return binding.root
    }
}
