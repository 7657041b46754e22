/*
 * Converts store paywall products into IntervalSpec values that carry price, billing period,
 * discount, popularity and introductory-offer data. Each field is produced by an injected
 * Converter, so this class only walks the product's nullable subscription details and falls back
 * to zero, UNKNOWN or null when any link is missing. The paywall configuration and the full
 * product list arrive as optional extra arguments to convert. The discount needs them both,
 * because it is measured against another product in the list.
 */
package unnamed;

import com.selnodex.models.SelnodexEligibility;
import com.selnodex.models.SelnodexPaywallProduct;
import com.selnodex.models.SelnodexPeriodUnit;
import com.selnodex.models.SelnodexProductDiscountPhase;
import com.selnodex.models.SelnodexProductSubscriptionDetails;
import com.selnodex.models.SelnodexProductSubscriptionPeriod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.ArraysKt;

public final class PaywallProductMapper implements Converter {
   public final Converter amountMapper;
   public final Converter discountMapper;
   public final Converter periodFormatter;
   public final Converter periodLengthMapper;
   public final Converter periodUnitMapper;
   public final Converter priceMapper;
   public final Converter trialPeriodFormatter;
   public final Converter trialPhaseMapper;

   /**
    * Each converter is stored once and shared by every product this mapper handles. The parameter
    * order differs from the field order, so callers must follow the constructor signature.
    */
   public PaywallProductMapper(Converter amountMapper, Converter priceMapper, Converter periodLengthMapper, Converter trialPhaseMapper, Converter discountMapper, Converter periodUnitMapper, Converter periodFormatter, Converter trialPeriodFormatter) {
      this.amountMapper = amountMapper;
      this.priceMapper = priceMapper;
      this.periodLengthMapper = periodLengthMapper;
      this.trialPhaseMapper = trialPhaseMapper;
      this.discountMapper = discountMapper;
      this.periodUnitMapper = periodUnitMapper;
      this.periodFormatter = periodFormatter;
      this.trialPeriodFormatter = trialPeriodFormatter;
   }

   /** Maps each of products, with the paywall's config and all its products (for the discounts). */
   public List<IntervalSpec> mapProducts(List<SelnodexPaywallProduct> products, PaywallConfig config, List<SelnodexPaywallProduct> paywallProducts) {
      List<IntervalSpec> result = new ArrayList<>();
      for (SelnodexPaywallProduct product : products) {
         // The config and the full product list go in as the two extra arguments, in that order,
         // which is the order convert reads them.
         result.add((IntervalSpec)convert(product, config, paywallProducts));
      }
      return result;
   }

   @Override
   public Object convert(Object from, Object... paywallConfiguration) {
      SelnodexPaywallProduct product = (SelnodexPaywallProduct)from;
      // Missing trailing arguments yield null rather than an exception, so convert also works when
      // given only the product. In that case the discount stays 0 and popularity stays false.
      Object configArg = ArraysKt.getOrNull(paywallConfiguration, 0);
      PaywallConfig config = configArg instanceof PaywallConfig ? (PaywallConfig)configArg : null;
      Object productsArg = ArraysKt.getOrNull(paywallConfiguration, 1);
      List paywalls = productsArg instanceof List ? (List)productsArg : null;
      List selnodexPaywallProducts = null;
      if (paywalls != null) {
         Collection result = new ArrayList();

         // Anything in the list that is not a SelnodexPaywallProduct is dropped here, so the cast
         // in the discount loop below cannot fail.
         for (Object element : paywalls) {
            if (element instanceof SelnodexPaywallProduct) {
               result.add(element);
            }
         }

         selnodexPaywallProducts = (List<SelnodexPaywallProduct>)result;
      }

      String vendorProductId = product.getVendorProductId();
      // price is the raw store amount, while amount and amountBilled come from the amount and
      // price converters. The three can differ, and all three are passed on.
      double price = product.getPrice().getAmount().doubleValue();
      double amount = ((Number)this.amountMapper.convert(product, new Object[0])).doubleValue();
      double amountBilled = ((Number)this.priceMapper.convert(product)).doubleValue();

      SelnodexProductSubscriptionDetails subscriptionDetails = product.getSubscriptionDetails();
      SelnodexProductSubscriptionPeriod subscriptionPeriod;
      long periodUnitDuration;
      // A product without subscription details or a period, such as a one-time purchase, gets a
      // duration of 0.
      if (subscriptionDetails != null && (subscriptionPeriod = subscriptionDetails.getSubscriptionPeriod()) != null) {
         periodUnitDuration = ((Number)this.periodLengthMapper.convert(subscriptionPeriod)).longValue();
      } else {
         periodUnitDuration = 0L;
      }

      SelnodexProductSubscriptionDetails unitDetails = product.getSubscriptionDetails();
      SelnodexProductSubscriptionPeriod unitPeriod;
      SelnodexPeriodUnit unit;
      SubscriptionPeriodUnit periodUnit;
      // Any null along the chain, including a null result from the unit converter, falls back to
      // UNKNOWN.
      if (unitDetails == null || (unitPeriod = unitDetails.getSubscriptionPeriod()) == null
         || (unit = unitPeriod.getUnit()) == null || (periodUnit = (SubscriptionPeriodUnit)this.periodUnitMapper.convert(unit)) == null) {
         periodUnit = SubscriptionPeriodUnit.UNKNOWN;
      }

      SelnodexProductSubscriptionDetails frequencyDetails = product.getSubscriptionDetails();
      SelnodexProductSubscriptionPeriod frequencyPeriod;
      int frequency;
      if (frequencyDetails != null && (frequencyPeriod = frequencyDetails.getSubscriptionPeriod()) != null) {
         // frequency is the period's unit count, for example 3 for a three-month period, and 0
         // when no period exists.
         frequency = frequencyPeriod.getNumberOfUnits();
      } else {
         frequency = 0;
      }

      // Discount is computed against the product the configuration links to this one, when it is among the given products.
      int discount = 0;
      if (config != null) {
         Map references = config.getDiscountReferences();
         if (references != null) {
            // The map is keyed by this product's vendor id and gives the id of the product to
            // compare against.
            String referenceId = (String)references.get(product.getVendorProductId());
            if (referenceId != null && selnodexPaywallProducts != null) {
               SelnodexPaywallProduct referenceProduct = null;
               for (Object candidate : selnodexPaywallProducts) {
                  // The first product with a matching id is used, so duplicate ids after it are
                  // ignored.
                  if (Objects.equals(((SelnodexPaywallProduct)candidate).getVendorProductId(), referenceId)) {
                     referenceProduct = (SelnodexPaywallProduct)candidate;
                     break;
                  }
               }

               if (referenceProduct != null) {
                  // The reference product's amount is passed as the single extra argument. For
                  // example, if the references map "a" to "b" and "b" is in the list, product "a"
                  // is compared with amountMapper's value for "b".
                  Object[] referenceAmount = {this.amountMapper.convert(referenceProduct)};
                  discount = ((Number)this.discountMapper.convert(product, referenceAmount)).intValue();
               }
            }
         }
      }

      // currency holds the localized price string, while currencyCode holds the code itself.
      String currency = product.getPrice().getLocalizedString();
      String currencyCode = product.getPrice().getCurrencyCode();

      List productIds;
      boolean pop;
      // A product counts as popular only when a config exists, it lists popular ids, and this
      // product's id is among them.
      if (config != null
         && (productIds = config.getPopularProductIds()) != null
         && productIds.contains(product.getVendorProductId())) {
         pop = true;
      } else {
         pop = false;
      }

      SelnodexProductSubscriptionDetails eligibilityDetails = product.getSubscriptionDetails();
      // When there are no details, null is compared with ELIGIBLE, which yields false rather than
      // throwing.
      boolean eligibleForTrial = (eligibilityDetails != null ? eligibilityDetails.getIntroductoryOfferEligibility() : null)
         == SelnodexEligibility.ELIGIBLE;

      FreeTrialSpec freeTrialDiscount = null;
      SelnodexProductSubscriptionDetails freeTrialDetails = product.getSubscriptionDetails();
      if (freeTrialDetails != null) {
         Iterable<SelnodexProductDiscountPhase> phases = freeTrialDetails.getIntroductoryOfferPhases();
         if (phases != null) {
            // Only the first FREE_TRIAL phase is mapped, and any later one is ignored.
            for (SelnodexProductDiscountPhase phase : phases) {
               if (phase.getPaymentMode() == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL) {
                  freeTrialDiscount = (FreeTrialSpec)this.trialPhaseMapper.convert(phase);
                  break;
               }
            }
         }
      }

      FreeTrialSpec upfrontDiscount = null;
      SelnodexProductSubscriptionDetails upfrontDetails = product.getSubscriptionDetails();
      if (upfrontDetails != null) {
         Iterable<SelnodexProductDiscountPhase> phases = upfrontDetails.getIntroductoryOfferPhases();
         if (phases != null) {
            // The same trial-phase converter serves all three offer kinds, which differ only in
            // the payment mode they select.
            for (SelnodexProductDiscountPhase phase : phases) {
               if (phase.getPaymentMode() == SelnodexProductDiscountPhase.PaymentMode.PAY_UPFRONT) {
                  upfrontDiscount = (FreeTrialSpec)this.trialPhaseMapper.convert(phase);
                  break;
               }
            }
         }
      }

      FreeTrialSpec payAsYouGoDiscount = null;
      SelnodexProductSubscriptionDetails payAsYouGoDetails = product.getSubscriptionDetails();
      if (payAsYouGoDetails != null) {
         Iterable<SelnodexProductDiscountPhase> phases = payAsYouGoDetails.getIntroductoryOfferPhases();
         if (phases != null) {
            for (SelnodexProductDiscountPhase phase : phases) {
               if (phase.getPaymentMode() == SelnodexProductDiscountPhase.PaymentMode.PAY_AS_YOU_GO) {
                  payAsYouGoDiscount = (FreeTrialSpec)this.trialPhaseMapper.convert(phase);
                  break;
               }
            }
         }
      }

      SelnodexProductSubscriptionDetails periodDetails = product.getSubscriptionDetails();
      SelnodexProductSubscriptionPeriod formattedPeriod;
      String periodText;
      if (periodDetails == null || (formattedPeriod = periodDetails.getSubscriptionPeriod()) == null
         || (periodText = (String)this.periodFormatter.convert(formattedPeriod)) == null) {
         // Without a period, or when the formatter returns null, the text is UNKNOWN's value
         // string.
         periodText = SubscriptionPeriodUnit.UNKNOWN.getValue();
      }

      String trialPhase = null;
      SelnodexProductSubscriptionDetails trialDetails = product.getSubscriptionDetails();
      if (trialDetails != null) {
         Iterable<SelnodexProductDiscountPhase> phases = trialDetails.getIntroductoryOfferPhases();
         if (phases != null) {
            for (SelnodexProductDiscountPhase phase : phases) {
               // This picks the same first FREE_TRIAL phase as the free-trial lookup above, but
               // formats only its period as text.
               if (phase.getPaymentMode() == SelnodexProductDiscountPhase.PaymentMode.FREE_TRIAL) {
                  trialPhase = (String)this.trialPeriodFormatter.convert(phase.getSubscriptionPeriod(), new Object[0]);
                  break;
               }
            }
         }
      }

      // The arguments are positional. Swapping two doubles or two Strings would still compile but
      // would fill the wrong fields.
      return new IntervalSpec(
         vendorProductId,
         price,
         amount,
         amountBilled,
         periodUnitDuration,
         periodUnit,
         frequency,
         discount,
         currency,
         currencyCode,
         pop,
         eligibleForTrial,
         freeTrialDiscount,
         upfrontDiscount,
         payAsYouGoDiscount,
         periodText,
         trialPhase
      );
   }
}
