package io.selvimex.ton.video.photo.filters

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel.RateUsViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import rateusdomain.RateUsInteractor
import rateusform.RateUsForm
import rootform.RootForm
import rootinteractor.RootInteractor

/** Builds every view model of the app with its form and interactor. */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RootViewModel::class.java -> RootViewModel(RootForm(), RootInteractor(RateUsInteractor(application)))
        OnboardingViewModel::class.java ->
            OnboardingViewModel(OnboardingForm(), OnboardingInteractor(application))
        RateUsViewModel::class.java -> RateUsViewModel(RateUsForm(), RateUsInteractor(application))
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
