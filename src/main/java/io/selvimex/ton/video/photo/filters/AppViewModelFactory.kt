package io.selvimex.ton.video.photo.filters

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import rootform.RootForm
import rootinteractor.RootInteractor
import unnamed.CacheStore
import unnamed.PaywallArguments
import unnamed.PaywallConverters
import unnamed.PaywallGate
import unnamed.PaywallItemBuilder
import unnamed.PaywallState
import unnamed.PaywallViewModel
import unnamed.Preferences
import unnamed.PurchasesRepository

/** Builds every view model of the app with its form and interactor. */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /** The purchases SDK's one repository; nothing is loaded before its initialize. */
    val purchases by lazy {
        PurchasesRepository(
            application, CacheStore(Preferences(application)), MutableSharedFlow(), MutableSharedFlow(replay = 1),
            PaywallConverters.productMapper(application.resources), PaywallConverters.paywallConfig,
            PaywallConverters.purchaseError, PaywallConverters.purchaseError,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RootViewModel::class.java -> RootViewModel(RootForm(), RootInteractor())
        OnboardingViewModel::class.java ->
            OnboardingViewModel(OnboardingForm(), OnboardingInteractor(application))
        PaywallViewModel::class.java ->
            PaywallViewModel(PaywallState(), PaywallArguments(purchases, PaywallGate(purchases), PaywallItemBuilder()))
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
