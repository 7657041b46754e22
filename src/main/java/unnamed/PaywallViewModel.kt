package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.NavigationEvent

class PaywallViewModel(
    val paywallState: PaywallState,
    val paywallArgs: PaywallArguments
) : BaseViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            (paywallArgs.purchaseManager as PurchasesRepository).updateProfile()
        }
        // Collected on Main because handleError navigates.
        viewModelScope.launch(Dispatchers.Main) {
            paywallArgs.errors.collect { handleError(it) }
        }
    }

    /**
     * Back is always consumed here, so the system never handles it.
     */
    override fun onBackPressed(): Boolean {
        navigateBack(false)
        return true
    }

    fun handleContinue(context: FragmentActivity) {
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
            val data = paywallArgs.dataHolder.data
            paywallArgs.purchases.emit(paywallArgs.purchaseManager.purchase(
                context,
                data.productId,
                data.paywallId
            ))
        }
    }

    /** Like continue, behind the loading dialog: the restore's answer comes as a purchase's does. */
    fun handleRestore() {
        navigate(LoadingDialogRequest(LOADING_DIALOG_ID, DialogType.LOADING))
        paywallArgs.logAction("restore")
        viewModelScope.launch(Dispatchers.IO) {
            paywallArgs.purchases.emit(paywallArgs.purchaseManager.restorePurchases())
        }
    }

    /**
     * Answers each purchase and restore: the loading dialog closes, a paid one closes the paywall
     * and a failed one goes to the errors. A cancelled or pending one leaves the paywall as it is.
     */
    suspend fun observePurchases() {
        paywallArgs.purchases.collect { result ->
            postId(LOADING_DIALOG_ID)
            when (result) {
                is PurchaseResult.Success -> if (result.status == PurchaseStatus.SUCCESS) navigateBack(true)
                is PurchaseResult.Failure -> paywallArgs.errors.emit(result.error)
            }
        }
    }

    /** Loads the paywall and its products where the cache lacks them, then shows its cards. */
    fun refreshPaywall() {
        viewModelScope.launch(Dispatchers.Main) {
            val paywallId = paywallArgs.dataHolder.data.paywallId
            withContext(Dispatchers.IO) { paywallArgs.paywallGate.checkPaywall(paywallId) }
            val repository = paywallArgs.purchaseManager as PurchasesRepository
            paywallState.hasProducts.set(repository.getPaywallProducts(paywallId)?.products != null)
            paywallState.isLoaded.set(true)
            showProducts()
        }
    }

    /**
     * A product card was tapped. Tapping the already selected product continues to purchase. Any
     * other product becomes the selection, the items are rebuilt, and hasOffer is refreshed.
     */
    fun selectSubscription(productId: String, activity: FragmentActivity) {
        val data = paywallArgs.dataHolder.data
        if (productId == data.productId) {
            handleContinue(activity)
        } else {
            data.productId = productId
            showProducts()
        }
    }

    /** Rebuilds the items; hasOffer is true only if the selected product is found and has an intro offer. */
    private fun showProducts() {
        buildItems()
        val data = paywallArgs.dataHolder.data
        val offer = paywallArgs.purchaseManager.createProductViewModel(data.paywallId, data.productId)
        paywallState.hasOffer.set(offer?.introOffer != null)
    }

    fun navigateBack(withSubscribe: Boolean) {
        // A close is logged only when leaving without subscribing.
        if (!withSubscribe) paywallArgs.logAction("close")

        val returnsBack = paywallArgs.dataHolder.data.returnBack
        val target =
            if (returnsBack) NavigationEvent.BACK else NavigationEvent.GALLERY_ROOT

        navigate(target)
    }

    override fun onCreate(owner: LifecycleOwner) {
        EventLogger.log(Analytics.logger, LogSource.ANALYTICS, TAG, "subs_screen_shown")
    }

    fun handleError(tfiSubarray: PurchaseError) {
        when (tfiSubarray) {
            BillingErrorCode.NO_INTERNET_CONNECTION -> navigate(AlertDialogRequest("no_internet_connection_dialog_id"))
            BillingErrorCode.NO_HISTORY_PURCHASES -> navigate(AlertDialogRequest("no_active_subscriptions_dialog_id"))
            BillingErrorCode.SUBSCRIPTION_ALREADY_OWNED -> navigate(AlertDialogRequest("you_have_already_subscribed_dialog_id"))
            else -> navigate(AlertDialogRequest("unknown_error_dialog_id"))
        }
    }

    fun buildItems(): List<ProductCard> {
        val items = paywallState.items
        // The list in paywallState is cleared and refilled, so the returned value is that same
        // list.
        items.clear()

        val paywallConfig = paywallArgs.dataHolder.data
        val preSelectedProduct = paywallConfig.paywallId
        // Throws ClassCastException unless the manager is a PurchasesRepository.
        val purchaseManager = paywallArgs.purchaseManager as PurchasesRepository
        val purchaseConverter = purchaseManager.productFactory
        val productsByPlacement = purchaseManager.cache.products
        val preSelectedPurchaseHistory =
            purchaseManager.createPaywallViewModel(preSelectedProduct)

        val purchases = purchaseConverter.mapProducts(
            productsByPlacement[preSelectedProduct] ?: emptyList(),
            preSelectedPurchaseHistory,
            productsByPlacement[preSelectedProduct] ?: emptyList()
        )

        val defaultPaymentMethod =
            purchaseManager.createPaywallViewModel(paywallConfig.paywallId)

        // An empty id means nothing is chosen yet. Use the paywall's own choice if the mapped list
        // contains it, otherwise the first product, otherwise leave it empty.
        if (paywallConfig.productId == "") {
            paywallConfig.productId =
                defaultPaymentMethod?.productId?.let { productId ->
                    purchases.firstOrNull { it.id == productId }?.id
                }
                    ?: purchases.firstOrNull()?.id ?: ""
        }

        items.addAll(
            paywallArgs.paywallItemBuilder.build(
                purchases,
                paywallConfig.productId
            )
        )

        return items
    }

    private companion object {
        const val TAG = "PaywallViewModel"
        const val LOADING_DIALOG_ID = "loading_dialog_id"
    }
}
