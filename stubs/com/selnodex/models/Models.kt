/*
 * Stand-in for the purchases SDK (com.selnodex), which is not served anywhere: only the members
 * that the app calls. See com.selnodex.Selnodex.
 */
package com.selnodex.models

import java.math.BigDecimal

/** How the app is known to the SDK. */
class SelnodexConfig private constructor(val appKey: String, val customerUserId: String?, val obfuscatedAccountId: String?) {

    class Builder(private val appKey: String) {
        private var customerUserId: String? = null
        private var obfuscatedAccountId: String? = null

        fun withCustomerUserId(id: String) = apply { customerUserId = id }

        fun withGPObfuscatedAccountId(id: String) = apply { obfuscatedAccountId = id }

        fun build() = SelnodexConfig(appKey, customerUserId, obfuscatedAccountId)
    }
}

/** A paywall: the products offered at one placement, with the remote settings of that offer. */
data class SelnodexPaywall(
    val placement: Placement,
    val name: String,
    val remoteConfig: Map<String, Any?>,
    val vendorProductIds: List<String>,
) {
    data class Placement(val id: String)
}

data class SelnodexPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val price: SelnodexPrice,
    val subscriptionDetails: SelnodexProductSubscriptionDetails?,
)

data class SelnodexPrice(val amount: BigDecimal, val localizedString: String, val currencyCode: String)

data class SelnodexProductSubscriptionDetails(
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod,
    val introductoryOfferEligibility: SelnodexEligibility,
    val introductoryOfferPhases: List<SelnodexProductDiscountPhase>,
)

data class SelnodexProductSubscriptionPeriod(val unit: SelnodexPeriodUnit, val numberOfUnits: Int)

enum class SelnodexPeriodUnit { DAY, WEEK, MONTH, YEAR }

enum class SelnodexEligibility { ELIGIBLE, INELIGIBLE }

/** One introductory phase of a subscription: its price, how it is paid and for how long. */
data class SelnodexProductDiscountPhase(
    val price: SelnodexPrice,
    val numberOfPeriods: Int,
    val paymentMode: PaymentMode,
    val subscriptionPeriod: SelnodexProductSubscriptionPeriod,
) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT }
}

/** The user as the SDK knows them: the access levels they hold and the attributes the app sent. */
data class SelnodexProfile(
    val customerUserId: String?,
    val accessLevels: Map<String, AccessLevel>,
    val customAttributes: Map<String, Any>,
) {
    data class AccessLevel(val id: String, val isActive: Boolean)
}

class SelnodexProfileParameters private constructor(val customAttributes: Map<String, Any>) {

    class Builder {
        private val customAttributes = LinkedHashMap<String, Any>()

        fun withCustomAttribute(key: String, value: Double) = apply { customAttributes[key] = value }

        fun withCustomAttribute(key: String, value: String) = apply { customAttributes[key] = value }

        fun build() = SelnodexProfileParameters(customAttributes.toMap())
    }
}

/** How a purchase flow ended when the store answered. */
sealed class SelnodexPurchaseResult {
    data class Success(val profile: SelnodexProfile) : SelnodexPurchaseResult()
    object UserCanceled : SelnodexPurchaseResult()
    object Pending : SelnodexPurchaseResult()
}
