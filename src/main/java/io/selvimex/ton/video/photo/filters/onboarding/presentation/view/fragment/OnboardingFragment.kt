/*
 * Hosts the onboarding screen by inflating a data-binding layout whose state and click handler
 * come from an OnboardingViewModel scoped to this fragment. The same view model serves as the
 * navigator for the base fragment. Each time the view is created, the "debug" argument is copied
 * into the view model's started flag.
 */
package io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import unnamed.BaseFragment
import unnamed.FragmentOnboardingBinding
import unnamed.INavigate

class OnboardingFragment : BaseFragment() {

    private val onboardingViewModel: OnboardingViewModel by viewModels()

    override fun viewModel(): BaseViewModel {
        return onboardingViewModel
    }

    override fun navigator(): INavigate {
        return onboardingViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val binding = FragmentOnboardingBinding.inflate(getLayoutInflater()).apply {
            this.lifecycleOwner = viewLifecycleOwner
            this.state = onboardingViewModel.form
            this.handler = onboardingViewModel.actions
        }
        // Bundle.getBoolean returns false for a missing key, so when arguments exist the flag is
        // always written (false if "debug" is absent), and only null arguments leave it unchanged.
        arguments?.getBoolean("debug")?.let { started ->
            onboardingViewModel.started = started
        }
        return binding.root
    }

}
