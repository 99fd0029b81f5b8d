package com.raldeno.checkout.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.util.Pair;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.checkout.domain.usecases.GetTaxesTypeUseCase;
import com.raldeno.sdk.models.checkout.CheckoutItemDTO;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.promotion.EligibleOfferDTO;
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers. The currency helpers read the shared LocalizationData instance on every call, so
 * their output follows its current locale and currency code.
 */
public class PriceUtils {

    public static final double ROUNDING_FACTOR = Math.pow(10, 2);

    /**
     * @return The currency format for the current currency locale and code, or the default currency format.
     */
    public static NumberFormat getCurrencyFormatForCurrentCountry() {
        NumberFormat nf;
        Locale locale = LocalizationData.getInstance().getCurrencyLocale();
        String currencyCode = LocalizationData.getInstance().getCurrencyCode();

        // Both values are needed. If either is null, the device default locale and its currency
        // are used.
        if (locale != null && currencyCode != null) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not in ISO
            // 4217.
            nf = NumberFormat.getCurrencyInstance(locale);
            // Make sure we show the correct currency code
            nf.setCurrency(Currency.getInstance(currencyCode));
        } else {
            nf = NumberFormat.getCurrencyInstance();
        }
        return nf;
    }

    /**
     * @return The currency format for amounts in Chinese yuan.
     */
    public static NumberFormat getCurrencyFormatForChina() {
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        nf.setCurrency(Currency.getInstance("CNY"));
        return nf;
    }

    /**
     * @return The string to be shown on the price.
     */
    public static String getFormattedPriceStringToShow(double value, NumberFormat nf, boolean wholeNumber) {
        // The passed format is changed in place, so the caller's instance keeps these
        // fraction-digit settings afterwards.
        nf.setMinimumFractionDigits(0);
        double originalPrice;

        // Math.round rounds halves upward, so 12.5 gives 13 and -12.5 gives -12. The two-decimal
        // branch turns 12.3456 into 1234.56, then 1235, then 12.35.
        if (wholeNumber) {
            nf.setMaximumFractionDigits(0);
            originalPrice = (int) Math.round(value);
        } else {
            // Round to two decimal places
            originalPrice = Math.round(value * ROUNDING_FACTOR) / ROUNDING_FACTOR;
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);
        }

        return nf.format(originalPrice);
    }

    /**
     * Generates the Installments string with the number of installments and the price of each one.
     */
    @SuppressLint("StringFormatMatches")
    public static String getInstallmentsString(Context context, double installments, double price) {
        // The count is cut to an int for display, but the division uses the full double. For
        // example, 300 over 3 shows 3 payments of 100 in the current currency. With 0 installments
        // the division gives infinity or NaN rather than throwing.
        return context.getString(R.string.ffcheckout_ff_product_cell_installments, (int)installments, getCurrencyFormatForCurrentCountry().format(price / installments));
    }

    /** Whether prices are shown with taxes while browsing (taxes visible at NAVIGATION). */
    public static boolean showTaxesForNav() {
        TaxDutiesSetting settings = ConfigData.getInstance().getTaxDutiesSettings();
        return settings != null && settings.getVisibleAt() != null
                && settings.getVisibleAt().contains(TaxDutiesSetting.VisibleAt.NAVIGATION);
    }

    /** The amount to pay and the amount before discount, with or without taxes. */
    public static androidx.core.util.Pair<Double, Double> getCorrectPriceToShow(Price price, boolean includeTax) {
        double toPay = includeTax ? price.getPriceInclTaxes() : price.getPriceExclTaxes();
        double discount = includeTax ? price.getDiscountInclTaxes() : price.getDiscountExclTaxes();
        return new androidx.core.util.Pair<>(toPay, toPay + discount);
    }

    /** The price with or without taxes. */
    public static double getCorrectPrice(double priceInclTaxes, double priceExclTaxes, boolean includeTax) {
        return includeTax ? priceInclTaxes : priceExclTaxes;
    }

    /** The 12-instalments text and the taxes type of the tags, each only when asked for; null when neither applies. */
    public static Pair<String, FFPriceTaxesType> configureInstallmentsAndTaxesString(Context context, List<ProductPrice.PriceTag> tags, boolean showTaxes, boolean showInstallments, double price) {
        String installments = showInstallments ? getInstallmentsString(context, 12, price) : null;
        FFPriceTaxesType type = FFPriceTaxesType.NONE;
        if (showTaxes) {
            boolean vat = tags.contains(ProductPrice.PriceTag.VAT);
            boolean ddp = tags.contains(ProductPrice.PriceTag.DDP);
            type = vat && ddp ? FFPriceTaxesType.VAT_AND_DDP : ddp ? FFPriceTaxesType.DDP
                    : tags.contains(ProductPrice.PriceTag.DAP) ? FFPriceTaxesType.DAP : vat ? FFPriceTaxesType.VAT : FFPriceTaxesType.NONE;
        }
        return installments == null && type == FFPriceTaxesType.NONE ? null : new Pair<>(installments, type);
    }

    /**
     * Gets the allocated taxes type for the order based on the taxes types of the items
     * @param itemList the items used to get the taxes type
     * @return the order taxes type
     */
    public static FFPriceTaxesType getCheckoutOrderPriceTaxesType(List<CheckoutItemDTO> itemList) {
        boolean hasVat = false;
        boolean hasDdp = false;
        boolean hasDap = false;
        boolean hasDdu = false;
        boolean hasFta = false;

        // Going through all the items in cart, collecting their taxes types, these indicate the final taxes type on the order
        for (CheckoutItemDTO item : itemList) {
            GetTaxesTypeUseCase getTaxesTypeUseCase = new GetTaxesTypeUseCase();
            // Every item must have a price. A null tax type would make the switch throw
            // NullPointerException.
            FFPriceTaxesType ffPriceTaxesType = getTaxesTypeUseCase.invoke(item.getPrice().getTags());

            switch (ffPriceTaxesType) {
                case NONE:
                    break;
                case DAP:
                    hasDap = true;
                    break;
                case DDP:
                    hasDdp = true;
                    break;
                case DDU:
                    hasDdu = true;
                    break;
                case FTA:
                    hasFta = true;
                    break;
                case VAT:
                    hasVat = true;
                    break;
                case VAT_AND_DDP:
                    hasVat = true;
                    hasDdp = true;
                    break;
                case VAT_AND_DDU:
                    hasVat = true;
                    hasDdu = true;
                    break;
                case DDP_AND_DDU:
                    hasDdp = true;
                    hasDdu = true;
                    break;
                case FTA_AND_DDP:
                    hasFta = true;
                    hasDdp = true;
                    break;
                case FTA_AND_VAT:
                    hasFta = true;
                    hasVat = true;
                    break;
                case FTA_AND_VAT_AND_DDP:
                    break;
            }
        }

        // The first match wins, so combinations are checked before single types. For example, one
        // DDP item and one DAP item give DDP, and VAT, DDP and DDU items together give
        // VAT_AND_DDP. An empty list gives NONE.
        if (hasFta && hasDdp && hasVat) {
            return FFPriceTaxesType.FTA_AND_VAT_AND_DDP;
        }
        if (hasVat && hasDdp) {
            return FFPriceTaxesType.VAT_AND_DDP;
        }
        if (hasVat && hasDdu) {
            return FFPriceTaxesType.VAT_AND_DDU;
        }
        if (hasDdp && hasDdu) {
            return FFPriceTaxesType.DDP_AND_DDU;
        }
        if (hasFta && hasDdp) {
            return FFPriceTaxesType.FTA_AND_DDP;
        }
        if (hasFta && hasVat) {
            return FFPriceTaxesType.FTA_AND_VAT;
        }
        if (hasDdp) {
            return FFPriceTaxesType.DDP;
        }
        if (hasDap) {
            return FFPriceTaxesType.DAP;
        }
        if (hasDdu) {
            return FFPriceTaxesType.DDU;
        }
        if (hasFta) {
            return FFPriceTaxesType.FTA;
        }
        if (hasVat) {
            return FFPriceTaxesType.VAT;
        }
        return FFPriceTaxesType.NONE;
    }

    /**
     * Get the string containing the promotion/promocode description followed by the discount value of a price
     * @param eligiblePromotionDTOList list containing the available promotion(s)
     * @param context the context used to get the resources
     * @return a Pair list containing the formatted name of Promotion(s) that will be used on the receipt, and the discount amount
     */
    public static List<Pair<String,Double>> getPromotionPriceWithDescription(List<EligiblePromotionDTO> eligiblePromotionDTOList, Context context) {
        List<Pair<String,Double>> promotionsOrder = new ArrayList<>();
        for (EligiblePromotionDTO eligiblePromotionDTO: eligiblePromotionDTOList) {
            String promotionDescription = "(";
            // The label is the display name if it is non-empty. Otherwise it is the promo code
            // label when a promo code is present, or the generic promotions label. It is always
            // wrapped in parentheses.
            if (eligiblePromotionDTO.getDisplayName() == null || (eligiblePromotionDTO.getDisplayName().isEmpty())) {
                promotionDescription = promotionDescription + (eligiblePromotionDTO.getPromoCode() != null && !eligiblePromotionDTO.getPromoCode().isEmpty() ?
                        context.getResources().getString(R.string.ffcheckout_cs_promo_code) : context.getResources().getString(R.string.ffcheckout_promotions));
            } else {
                promotionDescription = promotionDescription + eligiblePromotionDTO.getDisplayName();
            }

            promotionDescription = promotionDescription + ")";
            Double promotionDiscount = null;
            // Only the first offer is read, so every promotion needs at least one. Money off takes
            // precedence over percent off. The discount stays null when neither is set, and the
            // value alone does not tell an amount from a percentage.
            EligibleOfferDTO eligibleOfferDTO = eligiblePromotionDTO.getEligibleOffers().get(0);
            if (eligibleOfferDTO.getOfferMoneyOff() != null) {
                promotionDiscount = eligibleOfferDTO.getOfferMoneyOff().getDiscount();
            } else if (eligibleOfferDTO.getOfferPercentOff() != null) {
                promotionDiscount = eligibleOfferDTO.getOfferPercentOff().getDiscount();
            }
            Pair<String,Double> promotion = Pair.create(promotionDescription, promotionDiscount);
            promotionsOrder.add(promotion);
        }
        return promotionsOrder;
    }
}
