package unnamed

import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct

/** A product as the paywall offers it: what PaywallProductMapper makes of an SDK product. */
class IntervalSpec(
    val id: String,
    val price: Double,
    /** The price for one month of the subscription. */
    val amount: Double,
    val amountBilled: Double,
    /** The subscription period in days. */
    val periodUnitDuration: Long,
    val periodUnit: SubscriptionPeriodUnit,
    val frequency: Int,
    /** Percent saved per month against the product that the paywall compares this one with. */
    val discount: Int,
    /** The price as the store writes it, with its currency. */
    val currency: String,
    val currencyCode: String,
    val popular: Boolean,
    val eligibleForTrial: Boolean,
    val introOffer: FreeTrialSpec?,
    val upfrontOffer: FreeTrialSpec?,
    val payAsYouGoOffer: FreeTrialSpec?,
    val periodText: String,
    val trialPeriodText: String?,
)

/** An introductory phase of a subscription: its price and how long it lasts. */
data class FreeTrialSpec(
    val price: Double,
    val localizedPrice: String,
    val periodUnit: SubscriptionPeriodUnit,
    val periodCount: Int,
    val numberOfPeriods: Int,
)

enum class SubscriptionPeriodUnit(val value: String) {
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year"),
    UNKNOWN("unknown"),
}

/**
 * A paywall's remote settings: the product chosen at first, the products marked popular, and for a
 * product the one whose price its discount is counted against.
 */
data class PaywallConfig(
    val productId: String?,
    val popularProductIds: List<String>?,
    val discountReferences: Map<String, String>?,
)

/** A paywall that PurchasesRepository has loaded, with its products once they are loaded too. */
class PaywallProducts(val paywall: SelnodexPaywall, val products: List<SelnodexPaywallProduct>?)
