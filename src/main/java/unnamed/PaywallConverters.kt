/*
 * Builds the Converter objects that turn the billing SDK's paywalls, products, errors and periods
 * into the app's own types. Each converter casts its untyped input to the type it expects, so
 * input of any other type throws. productMapper chains the converters: discount calls
 * monthlyAmount, which calls periodDays, and trialPhase calls periodUnit. The two period texts
 * read the plurals from the given resources.
 */
package unnamed

import android.content.res.Resources
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexPeriodUnit
import com.selnodex.models.SelnodexProductDiscountPhase
import com.selnodex.models.SelnodexProductSubscriptionPeriod
import com.selnodex.utils.SelnodexError
import io.selvimex.ton.video.photo.filters.R
import kotlin.math.roundToInt

/** The converters that PurchasesRepository and PaywallProductMapper are built with. */
object PaywallConverters {

    /** A loaded paywall's remote settings (PaywallConfig). */
    val paywallConfig = Converter { from, _ ->
        val remoteConfig = (from as SelnodexPaywall).remoteConfig
        // A missing key gives null, but a value of another type fails its cast.
        PaywallConfig(
            remoteConfig["product_id"] as String?,
            (remoteConfig["popular_product_ids"] as List<*>?)?.map { it as String },
            (remoteConfig["discount_references"] as Map<*, *>?)?.entries?.associate { it.key as String to it.value as String },
        )
    }

    /** An SDK error, or one of the app's own codes, as the PurchaseError that the paywall answers. */
    val purchaseError = Converter { from, _ ->
        when (from) {
            is BillingErrorCode -> from
            is SelnodexError -> when (from.code) {
                // Only these two SDK codes keep their meaning; every other SDK code becomes
                // UNKNOWN.
                SelnodexError.ErrorCode.NO_INTERNET -> BillingErrorCode.NO_INTERNET_CONNECTION
                SelnodexError.ErrorCode.ITEM_ALREADY_OWNED -> BillingErrorCode.SUBSCRIPTION_ALREADY_OWNED
                else -> BillingErrorCode.UNKNOWN
            }
            else -> BillingErrorCode.UNKNOWN
        }
    }

    /** Maps SDK products to IntervalSpec, with the period texts from [resources]. */
    fun productMapper(resources: Resources): PaywallProductMapper {
        val periodDays = Converter { from, _ ->
            val period = from as SelnodexProductSubscriptionPeriod
            // Months count as 30 days and years as 365, so 3 months gives 90 days. The Long
            // multiplication keeps large counts from overflowing an Int.
            period.numberOfUnits.toLong() * when (period.unit) {
                SelnodexPeriodUnit.DAY -> 1
                SelnodexPeriodUnit.WEEK -> 7
                SelnodexPeriodUnit.MONTH -> 30
                SelnodexPeriodUnit.YEAR -> 365
            }
        }
        val monthlyAmount = Converter { from, _ ->
            val product = from as SelnodexPaywallProduct
            val price = product.price.amount.toDouble()
            val days = product.subscriptionDetails?.let { periodDays.convert(it.subscriptionPeriod) as Long }
            // A product with no subscription details keeps its whole price. For example, a yearly
            // price of 59.99 becomes 59.99 × 30 / 365 ≈ 4.93 a month.
            if (days == null || days == 0L) price else price * 30 / days
        }
        val periodUnit = Converter { from, _ ->
            when (from as SelnodexPeriodUnit) {
                SelnodexPeriodUnit.DAY -> SubscriptionPeriodUnit.DAY
                SelnodexPeriodUnit.WEEK -> SubscriptionPeriodUnit.WEEK
                SelnodexPeriodUnit.MONTH -> SubscriptionPeriodUnit.MONTH
                SelnodexPeriodUnit.YEAR -> SubscriptionPeriodUnit.YEAR
            }
        }
        // A product that costs more per month than the one it is compared with saves nothing.
        val discount = Converter { from, args ->
            val reference = (args[0] as Number).toDouble()
            val amount = monthlyAmount.convert(from) as Double
            // The reference is a monthly amount. With a reference of 9.99 and an amount of 4.93,
            // the result is (1 − 0.4935) × 100 ≈ 50.65, which rounds to 51. A reference of zero or
            // less gives 0 and so avoids dividing by it.
            if (reference <= 0) 0 else ((1 - amount / reference) * 100).roundToInt().coerceAtLeast(0)
        }
        val trialPhase = Converter { from, _ ->
            val phase = from as SelnodexProductDiscountPhase
            FreeTrialSpec(
                phase.price.amount.toDouble(),
                phase.price.localizedString,
                periodUnit.convert(phase.subscriptionPeriod.unit) as SubscriptionPeriodUnit,
                phase.subscriptionPeriod.numberOfUnits,
                phase.numberOfPeriods,
            )
        }
        // The converters are passed by position, so this order has to match PaywallProductMapper's
        // parameters. The second converter is the full price, with no scaling.
        return PaywallProductMapper(
            monthlyAmount,
            Converter { from, _ -> (from as SelnodexPaywallProduct).price.amount.toDouble() },
            periodDays,
            trialPhase,
            discount,
            periodUnit,
            periodText(resources, R.plurals.days, R.plurals.weeks, R.plurals.months, R.plurals.years),
            periodText(resources, R.plurals.days_period, R.plurals.weeks_period, R.plurals.months_period, R.plurals.years_period),
        )
    }

    /** A period as text, "1 week" or "3-day" by the plurals given for each unit. */
    private fun periodText(resources: Resources, days: Int, weeks: Int, months: Int, years: Int) = Converter { from, _ ->
        val period = from as SelnodexProductSubscriptionPeriod
        val plural = when (period.unit) {
            SelnodexPeriodUnit.DAY -> days
            SelnodexPeriodUnit.WEEK -> weeks
            SelnodexPeriodUnit.MONTH -> months
            SelnodexPeriodUnit.YEAR -> years
        }
        // The unit count picks the plural form and also fills the string's placeholder.
        resources.getQuantityString(plural, period.numberOfUnits, period.numberOfUnits)
    }
}
