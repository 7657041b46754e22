/*
 * Shows the main paywall by binding PaywallViewModel state and a subscription list adapter, and
 * sends item taps to selectSubscription along with the hosting activity. On first creation only,
 * it copies the navigation arguments into the view model's shared data holder, starts observing
 * purchases and refreshes the paywall. It then sets hasProducts from the purchases repository and,
 * when the paywall is cached, reports the paywall show through Selnodex, logging failures. The
 * product lookup and the cache read both use the paywallId written just before them.
 */
package io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.BaseFragment
import unnamed.EventLogger
import unnamed.FragmentPaywallMainBinding
import unnamed.INavigate
import unnamed.LogParam
import unnamed.LogSource
import unnamed.PaywallMainClickHandler
import unnamed.PaywallViewModel
import unnamed.PurchasesRepository
import subscriptions.SubscriptionsArgs
import unnamed.SubscriptionsMainAdapter
import unnamed.getParcelableCompat

class PaywallMainFragment() : BaseFragment() {

    private val paywallViewModel: PaywallViewModel by viewModels()

    private val subscriptionsMainAdapter = SubscriptionsMainAdapter()

    override fun viewModel(): PaywallViewModel {
        return paywallViewModel
    }

    override fun navigator(): INavigate {
        return viewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaywallMainBinding.inflate(getLayoutInflater())
        binding.lifecycleOwner = viewLifecycleOwner
        binding.state = viewModel().paywallState
        // The adapter outlives views, so onItemClick is reassigned here each time to
        // reach the current view model.
        val adapter = subscriptionsMainAdapter
        adapter.onItemClick = { item ->
            viewModel().selectSubscription(item, requireActivity())
        }
        binding.adapter = adapter
        binding.handler = PaywallMainClickHandler(this)
        // Skipped when restoring from saved state, such as after rotation, so the retained view
        // model is not seeded again and the show event is not reported twice.
        if (savedInstanceState == null) {
            arguments?.let { args ->
                args.getParcelableCompat("paywall_main_nav_data", SubscriptionsArgs::class.java)
                    ?.let { paywallArguments ->
                        val viewModel = viewModel()
                        val interactor = viewModel.paywallArgs
                        interactor.dataHolder.data.isFirstLaunch = paywallArguments.isFirstLaunch
                        interactor.dataHolder.data.startLabel = paywallArguments.paywallStartLabel
                        interactor.dataHolder.data.startFrom = paywallArguments.paywallStartFrom
                        interactor.dataHolder.data.paywallId = paywallArguments.paywallId
                        // Launched in viewModelScope on the main dispatcher, so observation lasts
                        // until the view model is cleared rather than ending with this view.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            viewModel.observePurchases()
                        }
                        viewModel.refreshPaywall()

                        // Products are available only when the stored paywall has any
                        val repository = interactor.purchaseManager as PurchasesRepository
                        val paywallData = interactor.dataHolder.data
                        // True only when the lookup returns a result whose products is non-null; a
                        // null result or null products gives false, and an empty product list
                        // still gives true.
                        viewModel.paywallState.hasProducts.set(
                            repository.getPaywallProducts(paywallData.paywallId)?.products != null
                        )

                        val paywallId = interactor.dataHolder.data.paywallId
                        // A null or unknown paywallId finds nothing here, and then no show event
                        // is logged or sent.
                        val paywall: SelnodexPaywall? = repository.cache.paywalls[paywallId]
                        if (paywall != null) {
                            EventLogger.log(
                                Analytics.logger,
                                LogSource.PURCHASES,
                                repository.tag,
                                "log show paywall",
                                LogParam("paywallId", paywallId)
                            )
                            // The "log show paywall" entry above is written before this call
                            // whatever its outcome, and the callback adds a second entry only when
                            // an error comes back.
                            Selnodex.logShowPaywall(paywall) { error ->
                                if (error != null) {
                                    EventLogger.log(
                                        Analytics.logger,
                                        LogSource.PURCHASES,
                                        repository.tag,
                                        "log show paywall failed",
                                        LogParam("paywallId", paywallId)
                                    )
                                }
                            }
                        }
                    }
            }
        }

        return binding.root
    }

}
