package unnamed

import androidx.fragment.app.FragmentActivity

/** The app's purchases: paywalls and their products, buying, restoring, and the SDK's set-up. */
interface PurchasesApi {
    suspend fun initialize(userId: String, appKey: String, accessLevel: String)

    suspend fun loadPaywall(paywallId: String)

    suspend fun loadPaywallProducts(paywallId: String)

    suspend fun getProfileDescription(): String

    suspend fun purchase(activity: FragmentActivity, productId: String, paywallId: String): PurchaseResult

    /** The settings of a loaded paywall: which products are popular, what discounts compare to. */
    fun createPaywallViewModel(paywallId: String): PaywallConfig?

    /** A loaded product as the paywall shows it. */
    fun createProductViewModel(paywallId: String, productId: String): IntervalSpec?

    suspend fun restorePurchases(): PurchaseResult

    suspend fun setFallbackPaywalls(fileName: String)

    suspend fun setIntegrationIdentifier(key: String, value: String)
}

/** Why a purchase or a restore did not give access. */
interface PurchaseError {
    fun value(): String
}

/** How a purchase or a restore ended: the store's answer, or the error that stopped it. */
sealed class PurchaseResult {
    data class Success(val status: PurchaseStatus) : PurchaseResult()
    data class Failure(val error: PurchaseError) : PurchaseResult()
}

enum class PurchaseStatus { SUCCESS, CANCELED, PENDING }

/** Where loading a paywall and then its products stands. PaywallGate reads the ordinals. */
enum class LoadStatus {
    CLEAR,
    LOADING_PAYWALL,
    LOADED_PAYWALL,
    LOADING_PAYWALL_ERROR,
    LOADING_PRODUCTS,
    LOADED_PRODUCTS,
    LOADING_PRODUCTS_ERROR,
}
