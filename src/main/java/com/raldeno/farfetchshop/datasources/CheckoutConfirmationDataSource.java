/*
 * Builds the display data for the order confirmation screen from the checkout order, payment
 * choices and merchants held by the CheckoutManager singleton. It produces the formatted shipping
 * address, a payment icon, a payment summary with its first line styled, the delivery text, promo
 * code, item count and order id, and the items split into merchant groups. For European countries,
 * items are split into a current-region group and an other-region group; otherwise there is one
 * group per merchant. Each group takes its shipping price from the order's matching merchant
 * entry. Every method reads the shared singleton, so a checkout order must already be set.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.domain.models.FFPriceTaxesType;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.BaseCheckoutCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.CreditCardUtils;
import com.raldeno.farfetchshop.utils.CustomerAccountUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.TypefaceManager;
import com.raldeno.farfetchshop.utils.helpers.AddressesHelper;
import com.raldeno.farfetchshop.utils.models.MerchantGroup;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.shipping.ShippingOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckoutConfirmationDataSource extends BaseCheckoutDataSource<BaseCheckoutCallback> {

    public Spanned getSpannedShippingAddress() {
        return AddressesHelper.formatAddress(CheckoutManager.getInstance().getCheckoutOrder().getShippingAddress());
    }

    /**
     * The code is resolved to a payment method, with the session default as a fallback. Credit
     * cards get an icon from the card code, and local payments and customer accounts share the
     * account icon lookup. The result is 0 when no method is found or its type is any other type.
     */
    public int getPaymentMethodLabelRes(String code) {
        PaymentMethod paymentMethod = CheckoutManager.getInstance().getPaymentMethodById(code);
        int labelRes = 0;
        if (paymentMethod == null) {
            paymentMethod = CheckoutManager.getInstance().getDefaultPaymentMethod();
        }
        if (paymentMethod != null) {
            switch (paymentMethod.getType()) {
                case CREDIT_CARD:
                    labelRes = CreditCardUtils.getCardIconResForCode(paymentMethod.getCode());
                    break;
                case LOCAL_PAYMENT:
                case CUSTOMER_ACCOUNT:
                    labelRes = CustomerAccountUtils.getIconRes(paymentMethod.getCode());
                    break;
            }
        }
        return labelRes;
    }

    /**
     * The payment type is chosen in this order: the method for the given code, then the session
     * default, then a guess. The guess is credit card when a locally entered card exists and local
     * payment otherwise. The first line of the summary is the holder name or the account label,
     * and only that line gets the typeface span.
     */
    public Spanned getPaymentSummary(String code) {

        String creditCardHolderName = "";
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        PaymentMethod paymentMethod = CheckoutManager.getInstance().getPaymentMethodById(code);
        CreditCard creditCard = checkoutManager.getCreditCard();
        PaymentMethod.PaymentMethodType paymentMethodType;

        if (paymentMethod == null){
            //Payment method type not available so lets get it from session.

            paymentMethod = CheckoutManager.getInstance().getDefaultPaymentMethod();
            if (paymentMethod == null){
                //No payment method in session. lets try to detected it by heuristic.
                if (creditCard != null){
                    paymentMethodType = PaymentMethod.PaymentMethodType.CREDIT_CARD;
                } else {
                    paymentMethodType = PaymentMethod.PaymentMethodType.LOCAL_PAYMENT;
                }
            } else{
                paymentMethodType = paymentMethod.getType();
            }


        } else{
            paymentMethodType = paymentMethod.getType();

        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        switch (paymentMethodType) {
            case CREDIT_CARD:
                // A selected saved token takes precedence over a locally entered card, and the
                // token already provides the last four digits. If neither exists, the summary
                // stays empty.
                if(checkoutManager.getSelectedPayment().first != null) {
                    PaymentToken paymentToken = checkoutManager.getSelectedPayment().first;
                    creditCardHolderName = paymentToken.getHolderName();
                    stringBuilder.append(creditCardHolderName);
                    stringBuilder.append("\n");
                    stringBuilder.append(getStringRes(R.string.checkout_payment_summary_card_number,
                            paymentToken.getCardLast4Numbers()));
                    stringBuilder.append("\n");
                    stringBuilder.append(getStringRes(R.string.checkout_payment_summary_card_expiry,
                            paymentToken.getExpiryMonth(), paymentToken.getExpiryYear()));
                } else if (creditCard != null) {
                    creditCardHolderName = creditCard.getCardName();
                    stringBuilder.append(creditCardHolderName);
                    stringBuilder.append("\n");
                    // The last four characters are taken from the full card number, so a number
                    // ending in 1234 shows 1234. The number needs at least four characters; a
                    // shorter string makes substring throw.
                    String cardNumber = creditCard.getCardNumber();
                    stringBuilder.append(getStringRes(R.string.checkout_payment_summary_card_number,
                            cardNumber.substring(cardNumber.length() - 4)));
                    stringBuilder.append("\n");
                    stringBuilder.append(getStringRes(R.string.checkout_payment_summary_card_expiry,
                            creditCard.getCardExpiryMonth(), creditCard.getCardExpiryYear()));
                }
                break;
            case LOCAL_PAYMENT:
            case CUSTOMER_ACCOUNT:
                creditCardHolderName = getStringRes(R.string.checkout_payment_account);
                stringBuilder.append(creditCardHolderName);
                // When the type was guessed, paymentMethod is null here, so only the generic
                // account label is shown. A label resource of 0 or less also adds no second line.
                if (paymentMethod != null) {
                    int accountStringRes = CustomerAccountUtils.getLabelRes(paymentMethod.getCode());
                    if (accountStringRes > 0) {
                        stringBuilder.append("\n").append(getStringRes(accountStringRes));
                    }
                }
                break;
            // Any other payment type shows only the generic account label.
            default:
                creditCardHolderName = getStringRes(R.string.checkout_payment_account);

                stringBuilder.append(creditCardHolderName);
                break;
        }

        FFTypefaceSpan robotoMedium = new FFTypefaceSpan("roboto-medium", TypefaceManager.getInstance(RaldenoShopApp.getContext().getAssets()).getTypeface(4));
        // The span runs from 0 to the length of the first line, so the text after the newline
        // keeps the default style. An empty holder name gives a zero-length span.
        stringBuilder.setSpan(robotoMedium, 0, creditCardHolderName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return stringBuilder;
    }

    public String getDeliveryText() {
        int count = getMerchantCount();
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. The formatted string is then handed to getMerchantCountries.
        return getMerchantCountries(RaldenoShopApp.getContext().getResources().getQuantityString(R.plurals.mfa_checkout_delivery_country, count, count));
    }

    public String getPromoCode() {
        return CheckoutManager.getInstance().getCheckoutOrder().getPromocode();
    }

    public String getItemCount() {
        CheckoutOrder order = CheckoutManager.getInstance().getCheckoutOrder();
        // This is the number of item entries in the order, returned as text.
        return String.valueOf(order.getItems().size());
    }

    public List<MerchantGroup<CheckoutItem>> getMerchantGroups() {
        List<MerchantGroup<CheckoutItem>> merchantsGroups;
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        CheckoutOrder order = checkoutManager.getCheckoutOrder();
        SparseArray<Merchant> merchants = checkoutManager.getMerchants();

        // In European countries the confirmation groups items by region, as in
        // groupItemsByCountry; elsewhere it groups them by merchant.
        if (CountryManager.getInstance().isEuropeanCountry()) {
            merchantsGroups =
                    groupItemsByCountry(order, merchants);
        } else {
            merchantsGroups =
                    groupItemsByMerchant(order, merchants);
        }

        return merchantsGroups;

    }

    public String getOrderId() {
        return CheckoutManager.getInstance().getCheckoutOrder().getOrderId();
    }

    /**
     * Creates at most two groups. The first uses the current country id as both of its ids and
     * holds items whose merchant lies in the current country region. The second uses the fixed id
     * 999 and holds all other items. Both groups carry the current country name.
     */
    private List<MerchantGroup<CheckoutItem>> groupItemsByCountry(CheckoutOrder order, SparseArray<Merchant> merchants) {
        List<MerchantGroup<CheckoutItem>> merchantsGroups = new ArrayList<>(2);
        MerchantGroup<CheckoutItem> merchantGroupCountryRegion = new MerchantGroup<>(CountryManager.getInstance().getCountry().getId(),
                R.string.merchant_inform_human_address,
                CountryManager.getInstance().getCountry().getId(),
                CountryManager.getInstance().getCountry().getName());

        MerchantGroup<CheckoutItem> merchantGroupMarketRegion = new MerchantGroup<>(999,
                R.string.merchant_inform_virtual_address,
                999,
                CountryManager.getInstance().getCountry().getName());

        // Both groups get -1 through setQuantity, the same slot that groupItemsByMerchant fills
        // with a string resource.
        merchantGroupCountryRegion.setQuantity(-1);
        merchantGroupMarketRegion.setQuantity(-1);

        for (CheckoutItem item : order.getItems()) {
            // Every item's merchant must be present in merchants. SparseArray.get returns null for
            // a missing id, and the next line would then throw.
            Merchant merchant = merchants.get(item.getMerchantId());
            if (CountryManager.getInstance().hasCountryId(merchant.getAddress().getCountry().getId())) { //Merchant located in Country Region
                merchantGroupCountryRegion.addItem(item);
            } else {
                merchantGroupMarketRegion.addItem(item);
            }
        }

        // The group's shipping price comes from the order merchant entry of the first item's
        // merchant only, so other merchants in the same group do not affect it. Empty groups are
        // left out, giving 0 to 2 groups with the country-region group first.
        if (merchantGroupCountryRegion.getItems().size() > 0) {
            int merchantCountryId = merchantGroupCountryRegion.getItems().get(0).getMerchantId();

            for (CheckoutOrderMerchant orderMerchant : order.getCheckoutOrderMerchants()) {
                if (orderMerchant.getMerchantId() == merchantCountryId) {
                    merchantGroupCountryRegion.setPrice(orderMerchant.getShipping().getPrice());
                    break;
                }
            }
            merchantsGroups.add(merchantGroupCountryRegion);
        }
        if (merchantGroupMarketRegion.getItems().size() > 0) {
            int merchantMarketId = merchantGroupMarketRegion.getItems().get(0).getMerchantId();

            for (CheckoutOrderMerchant orderMerchant : order.getCheckoutOrderMerchants()) {
                if (orderMerchant.getMerchantId() == merchantMarketId) {
                    merchantGroupMarketRegion.setPrice(orderMerchant.getShipping().getPrice());
                    break;
                }
            }
            merchantsGroups.add(merchantGroupMarketRegion);
        }
        return merchantsGroups;
    }

    private List<MerchantGroup<CheckoutItem>> groupItemsByMerchant(CheckoutOrder order, SparseArray<Merchant> merchants) {
        // Create merchants map indexed by Merchant Id, order by time added to basket
        Map<Integer, MerchantGroup<CheckoutItem>> merchantsMap = new LinkedHashMap<>();
        for (CheckoutItem item : order.getItems()) {
            // The first item of each merchant builds that merchant's group; later items reuse it
            // from the map. Items whose merchant is missing from merchants get no group and are
            // left out of the result.
            MerchantGroup<CheckoutItem> merchantGroup = merchantsMap.get(item.getMerchantId());
            if (merchantGroup == null) {
                Merchant merchant = merchants.get(item.getMerchantId());
                if(merchant != null) {
                    merchantGroup = new MerchantGroup<>(merchant.getId(), merchant.getName(), merchant.getAddress().getCountry().getId(), merchant.getAddress().getCountry().getName());

                    // The price tags of the merchant's first item decide the tax note for the
                    // whole group. The pair's second value is cast to FFPriceTaxesType.
                    Pair taxesType = PriceUtils.getPriceTagInfo(new ArrayList<ProductPrice.PriceTag>(item.getPrice().getTags()),
                            Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION,
                            PriceUtils.isPriceWithTaxes(item.getPrice().getPriceInclTaxes(),
                                    item.getPrice().getPriceExclTaxes(),
                                    Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
                    if (taxesType != null && taxesType.second != null) {
                        FFPriceTaxesType priceTaxesType = (FFPriceTaxesType) taxesType.second;
                        // -1 marks that no note was chosen. For example, a DDP price from a
                        // merchant outside the region gives the duties-paid note, while a tax type
                        // matched by no branch leaves the group's quantity unset.
                        int stringRes = -1;

                        // For Russia, the shipping-included note replaces the choice based on tax
                        // type.
                        if (CountryManager.getInstance().isRussia()) {
                            stringRes = R.string.merchant_inform_includes_shipping;

                        } else {

                            if (CountryManager.getInstance().hasCountryId(merchant.getAddress().getCountry().getId())
                                    || (priceTaxesType == FFPriceTaxesType.NONE) || (priceTaxesType == FFPriceTaxesType.VAT)) {
                                // merchant located in Country Region OR product price doesn't include tax (no sales tax in current country). Indicate that the price includes VAT.
                                stringRes = R.string.merchant_inform_vat;

                            } else if (priceTaxesType == FFPriceTaxesType.DDP) {
                                //product price includes DDP (Delivery Duties Paid)
                                stringRes = R.string.merchant_inform_duties_paid;

                            } else if (priceTaxesType == FFPriceTaxesType.DAP) {
                                //product price includes DAP (Duties at Place)
                                stringRes = R.string.merchant_inform;

                            }
                        }
                        if (stringRes != -1) {
                            merchantGroup.setQuantity(stringRes);
                        }
                    }

                    for (CheckoutOrderMerchant orderMerchant : order.getCheckoutOrderMerchants()) {
                        if (orderMerchant.getMerchantId() == merchant.getId()) {
                            merchantGroup.setPrice(orderMerchant.getShipping().getPrice());
                            // Flat-rate-per-order shipping flags the group, in addition to setting
                            // its shipping price.
                            if (orderMerchant.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                                merchantGroup.markFlagged();
                            }
                            break;
                        }
                    }

                    merchantsMap.put(item.getMerchantId(), merchantGroup);
                }
            }
            if (merchantGroup != null) {
                merchantGroup.addItem(item);
            }
        }

        // Groups come out in the order their merchants first appear among the order items.
        return new ArrayList<>(merchantsMap.values());
    }

}
