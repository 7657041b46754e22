package io.selvimex.ton.video.photo.filters

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dm.GalleryForm
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import rootform.RootForm
import rootinteractor.RootInteractor
import xl.GalleryInteractor

/** Builds every view model of the app with its form and interactor. */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RootViewModel::class.java -> RootViewModel(RootForm(), RootInteractor())
        OnboardingViewModel::class.java ->
            OnboardingViewModel(OnboardingForm(), OnboardingInteractor(application))
        GalleryViewModel::class.java -> GalleryViewModel(GalleryForm(), GalleryInteractor(application))
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
