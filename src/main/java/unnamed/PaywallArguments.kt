package unnamed

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the paywall screen works with: the purchases, the loading of its paywall, its cards, what
 * it was opened with and what the user picked, and the answers of purchases and restores.
 */
class PaywallArguments(
    val purchaseManager: PurchasesApi,
    val paywallGate: PaywallGate,
    val paywallItemBuilder: PaywallItemBuilder,
) {
    val dataHolder = PaywallArgsHolder()

    /** How each purchase or restore ended. */
    val purchases = MutableSharedFlow<PurchaseResult>()

    /** The errors of those that failed. */
    val errors = MutableSharedFlow<PurchaseError>()

    /** Logs what the user did on the paywall, with where it was opened from. */
    fun logAction(action: String) {
        val data = dataHolder.data
        EventLogger.log(
            Analytics.logger, LogSource.USER, TAG, action,
            LogParam("paywallId", data.paywallId), LogParam("startLabel", data.startLabel),
            LogParam("startFrom", data.startFrom), LogParam("isFirstLaunch", data.isFirstLaunch),
        )
    }

    private companion object {
        const val TAG = "Paywall"
    }
}

class PaywallArgsHolder {
    val data = PaywallArgsData()
}

/** What the paywall was opened with (SubscriptionsArgs) and the product picked on it. */
class PaywallArgsData {
    var isFirstLaunch = false
    var startLabel = ""
    var startFrom = 0
    var paywallId = ""

    /** The selected product's id; empty until the products are shown. */
    var productId = ""

    /** A paywall opened on the first launch has nothing to go back to: it closes to the gallery. */
    val returnBack get() = !isFirstLaunch
}

/**
 * The paywall screen's state: its product cards, whether its load has answered and with products,
 * and whether the pick has an offer.
 */
class PaywallState {
    val items = ObservableArrayList<ProductCard>()
    val isLoaded = ObservableBoolean()
    val hasProducts = ObservableBoolean()
    val hasOffer = ObservableBoolean()
}

/** A product card: the product, and whether it is the selected one. */
class ProductCard(val product: IntervalSpec, val selected: Boolean)

class PaywallItemBuilder {
    fun build(products: List<IntervalSpec>, selectedProductId: String) =
        products.map { ProductCard(it, it.id == selectedProductId) }
}
