/*
 * Sets the shop country with LocalizationData.init, then checks two things: the duties label
 * resource chosen from price tags and merchant country, and the price text from
 * DeliveryOptionUtils. LocalizationData holds global state, so each block calls init before its
 * assertions.
 */
package com.raldeno.checkout;

import static org.junit.Assert.assertEquals;

import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.domain.usecases.GetTaxesStringUseCase;
import com.raldeno.checkout.domain.usecases.GetTaxesTypeUseCase;
import com.raldeno.checkout.utils.DeliveryOptionUtils;
import com.raldeno.sdk.models.price.ProductPriceDTO.PriceTag;

import java.util.List;

import org.junit.Test;

/** The delivery step's merchant card (ShippingOptionsPresenter.getResourceIdForTaxes, shippingTotal): duties label from the items' price tags, and prices in the country's currency. */
public class DeliveryTaxesAndPriceRulesTest {
    /**
     * Two steps: GetTaxesTypeUseCase reduces the tags to a tax type, then GetTaxesStringUseCase
     * maps that type and the merchant country id to a string resource.
     */
    private static int label(int merchantCountryId, PriceTag... tags) {
        return new GetTaxesStringUseCase().invoke(new GetTaxesTypeUseCase().invoke(List.of(tags)), merchantCountryId);
    }

    @Test
    public void dutiesLabelFollowsTheTagsAndTheShipmentCountry() {
        LocalizationData.init(216, "US", "United States", "USD", "en-US", "en-US", false);
        assertEquals(R.string.ffcheckout_bag_merchant_group_import_duties_included, label(97, PriceTag.DDP));
        // VAT together with DDP picks a combined label over the DDP-only one.
        assertEquals(R.string.ffcheckout_taxes_info_vat_and_ddp, label(97, PriceTag.VAT, PriceTag.DDP));
        assertEquals(R.string.ffcheckout_bag_merchant_group_you_may_have_to_pay, label(97, PriceTag.DAP));
        // FTA beside DDP leaves the DDP label unchanged.
        assertEquals(R.string.ffcheckout_bag_merchant_group_import_duties_included, label(97, PriceTag.FTA, PriceTag.DDP));
        // No tags at all give the no-payment label.
        assertEquals(R.string.ffcheckout_bag_merchant_group_you_do_not_need_to_pay, label(97));
        // When the merchant country id equals the one passed to init, the no-payment label is
        // shown even for DAP.
        assertEquals(R.string.ffcheckout_bag_merchant_group_you_do_not_need_to_pay, label(216, PriceTag.DAP));
        LocalizationData.init(188, "RU", "Russia", "RUB", "ru-RU", "ru-RU", false);
        // Once the shop country is Russia, DDP gets a country-specific label.
        assertEquals(R.string.ffcheckout_bag_merchant_group_russia, label(97, PriceTag.DDP));
    }

    @Test
    public void pricesShowTwoDecimalsExceptInJapan() {
        LocalizationData.init(216, "US", "United States", "USD", "en-US", "en-US", false);
        assertEquals("$1,234.50", DeliveryOptionUtils.INSTANCE.formatPrice(1234.5));
        // 12.3456 rounds to two decimals: $12.35.
        assertEquals("$12.35", DeliveryOptionUtils.INSTANCE.formatPrice(12.3456));
        LocalizationData.init(108, "JP", "Japan", "JPY", "en-US", "ja-JP", false);
        // With a ja-JP currency locale, yen shows no decimals, so 1234.5 becomes ¥1,235.
        assertEquals("¥1,235", DeliveryOptionUtils.INSTANCE.formatPrice(1234.5));
    }
}
