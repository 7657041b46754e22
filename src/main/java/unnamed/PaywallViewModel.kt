package unnamed

import androidx.fragment.app.t
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallViewModel(
    private val paywallState: PaywallState,
    private val paywallArgs: PaywallArguments
) : NavigationViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            paywallArgs.purchaseManager.refreshPurchases()
        }
        // Collected on Main because handleError navigates.
        viewModelScope.launch(Dispatchers.Main) {
            paywallArgs.purchaseManager.errors.collect { handleError(it) }
        }
    }

    /**
     * Back is always consumed here, so the system never handles it.
     */
    override fun onBackPressed(): Boolean {
        navigateBack(false)
        return true
    }

    fun handleContinue(context: t) {
        // The loading dialog is shown before the purchase starts on IO; failures reach handleError
        // through the errors flow.
        navigate(
            LoadingDialogRequest(
                "loading_dialog_id",
                DialogType.LOADING
            )
        )

        paywallArgs.logAction("continue")

        viewModelScope.launch(Dispatchers.IO) {
            paywallArgs.purchaseManager.purchase(
                context,
                paywallArgs.paywallConfig.params.selectedProductId
            )
        }
    }

    fun navigateBack(withSubscribe: Boolean) {
        // A close is logged only when leaving without subscribing.
        if (!withSubscribe) paywallArgs.logAction("close")

        val returnsBack = paywallArgs.paywallConfig.params.returnBack
        val target =
            if (returnsBack) NavigationTarget.BACK else NavigationTarget.GALLERY_ROOT

        navigateTo(target)
    }

    override fun onCreate(owner: LifecycleOwner) {
        paywallArgs.analytics.logEvent("subs_screen_shown", null)
    }

    fun handleError(tfiSubarray: PurchaseError) {
        when (tfiSubarray) {
            PurchaseErrorType.NO_INTERNET_CONNECTION -> navigate(DialogRequest("no_internet_connection_dialog_id"))
            PurchaseErrorType.NO_HISTORY_PURCHASES -> navigate(DialogRequest("no_active_subscriptions_dialog_id"))
            PurchaseErrorType.SUBSCRIPTION_ALREADY_OWNED -> navigate(DialogRequest("you_have_already_subscribed_dialog_id"))
            else -> navigate(DialogRequest("unknown_error_dialog_id"))
        }
    }

    fun buildItems(): StringField {
        val items = paywallState.items
        // The list in paywallState is cleared and refilled, so the returned value is that same
        // list.
        items.clear()

        val paywallConfig = paywallArgs.paywallConfig
        val preSelectedProduct = paywallConfig.params.placement
        // Throws ClassCastException unless the manager is a BillingPurchaseManager.
        val purchaseManager = paywallArgs.purchaseManager as BillingPurchaseManager
        val purchaseConverter = purchaseManager.productMapper
        val productsByPlacement = purchaseManager.productCache.productsByPlacement
        val preSelectedPurchaseHistory =
            purchaseManager.purchaseHistory(preSelectedProduct)

        val purchases = purchaseConverter.mapProducts(
            productsByPlacement[preSelectedProduct] ?: emptyList(),
            preSelectedPurchaseHistory,
            productsByPlacement[preSelectedProduct] ?: emptyList()
        )

        val defaultPaymentMethod =
            purchaseManager.purchaseHistory(paywallConfig.params.placement)

        // An empty id means nothing is chosen yet. Use the purchase-history product if the mapped
        // list contains it, otherwise the first product, otherwise leave it empty.
        if (paywallConfig.params.selectedProductId == "") {
            paywallConfig.params.selectedProductId =
                defaultPaymentMethod?.productId?.let { productId ->
                    purchases.firstOrNull { it.id == productId }?.id
                }
                    ?: purchases.firstOrNull()?.id ?: ""
        }

        items.addAll(
            paywallArgs.paywallItemBuilder.build(
                purchases,
                paywallConfig.params.selectedProductId
            )
        )

        return items
    }
}
