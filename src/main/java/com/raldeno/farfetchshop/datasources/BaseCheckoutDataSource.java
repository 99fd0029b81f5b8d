/*
 * Builds display values for checkout screens from the shared CheckoutManager and
 * ConfigurationManager singletons: address lines, tax and shipping-cost info, subtotal, a payment
 * summary, merchant countries and installment options. The class keeps no fields, so each method
 * reads the current checkout order when it is called and nothing is cached between calls. The
 * address-based methods return null when the manager reports the address invalid. The payment
 * methods choose between a saved default payment token and a plain default method or entered card.
 * The private helpers add the card digits and the billing address to the payment summary.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.FFParentCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.ConfigurationManager;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.farfetchshop.utils.helpers.AddressesHelper;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.models.shipping.ShippingOption;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaseCheckoutDataSource<T extends FFParentCallback> extends FFParentDataSource<T> {

    /**
     * Public, final wrapper around the inherited getString with format arguments; used below for
     * the price phrase and the last-4-digits text.
     */
    public final String getStringRes(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    /**
     * Returns null rather than an empty string when the shipping address is invalid, so callers
     * can tell a missing address from a blank one.
     */
    public String getShippingAddressText() {
        if (!CheckoutManager.getInstance().isShippingAddressValid()) {
            return null;
        }

        return AddressesHelper.toSingleLine(CheckoutManager.getInstance().getCheckoutOrder().getShippingAddress());
    }

    /**
     * Each half of the pair falls back on its own: the amount is -1 when PriceUtils says taxes are
     * hidden, and the type is NONE when the checkout page hides the type. For example, hidden
     * taxes with a shown type give (-1, the type computed from the order items).
     */
    public Pair<Double, FFPriceTaxesType> getTaxesInfo() {
        double taxAmount = -1;
        if (PriceUtils.shouldShowTaxes()) {
            taxAmount = CheckoutManager.getInstance().getCheckoutOrder().getTotalTaxes();
        }
        FFPriceTaxesType taxesType = FFPriceTaxesType.NONE;
        if (PriceUtils.shouldShowTaxesType(Constants.AppPage.CHECKOUT)) {
            taxesType = PriceUtils.getTaxesType(CheckoutManager.getInstance().getCheckoutOrder().getItems());
        }

        return new Pair<>(taxAmount, taxesType);
    }

    /**
     * Formats the grand total through PriceUtils.formatInstallmentPrice, with CheckoutManager's
     * retry limit as the first argument, when installments are enabled on checkout. Otherwise it
     * returns an empty string, not null.
     */
    public String getGrandTotalText() {
        if (PriceUtils.isInstallmentsEnabled(Constants.AppPage.CHECKOUT)) {
            return PriceUtils.formatInstallmentPrice(CheckoutManager.getInstance().getRetryLimit(), CheckoutManager.getInstance()
                    .getCheckoutOrder().getGrandTotal());
        }

        return "";
    }

    /**
     * The cost type stays null unless the fee is positive and at least one merchant's shipping
     * option is FLAT_RATE_ORDER. A later merchant with another type keeps the value already found.
     * For example, types [other, FLAT_RATE_ORDER, other] with fee 10 give (FLAT_RATE_ORDER, 10),
     * while a fee of 0 gives (null, 0) without looking at the merchants.
     */
    public Pair<ShippingOption.ShippingCostType, Double> getShippingCostInfo() {
        ShippingOption.ShippingCostType shippingCostType = null;
        double shippingFee = CheckoutManager.getInstance().getCheckoutOrder().getTotalShippingFee();
        if (shippingFee > 0) {
            for (CheckoutOrderMerchant merchant : CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants()) {
                ShippingOption shippingOption = merchant.getShipping();
                shippingCostType = shippingOption.getShippingCostType().equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER) ?
                        shippingOption.getShippingCostType() : shippingCostType;
            }
        }

        return new Pair<>(shippingCostType, shippingFee);
    }

    /**
     * Picks the amount excluding taxes unless the duties mode is DDP and taxes are not shown; only
     * that one combination selects the tax-inclusive subtotal.
     */
    public double getSubtotalForDisplay() {
        boolean showPricesExclTaxes = ConfigurationManager.getInstance().getDutiesMode() != TaxDutiesSetting.DutiesMode.DDP ||
                PriceUtils.shouldShowTaxes();
        return showPricesExclTaxes ? CheckoutManager.getInstance().getCheckoutOrder().getSubTotalAmountExclTaxes() :
                CheckoutManager.getInstance().getCheckoutOrder().getSubTotalAmount();
    }

    /**
     * With a saved default token, shows the token's method name and, for credit cards, the token's
     * last four digits. Without a token, shows the default method's name and, if a card was
     * entered, the last four characters of its number. Any card details also bring the billing
     * address on a new line. An empty string results when nothing applies.
     */
    public String getPaymentMethodSummary() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        StringBuilder summary = new StringBuilder();

        PaymentToken defaultPayment = checkoutManager.getDefaultPaymentToken();
        if (defaultPayment != null) {
            boolean shouldShowPayment = true;
            // An expired token is shown only when the selected payment pair has both halves set
            // and its token has the same id as the default one; otherwise this path adds nothing
            // to the summary.
            if (defaultPayment.getTokenExpired()) {
                Pair<PaymentToken, ?> selectedPayment = checkoutManager.getSelectedPayment();
                if (selectedPayment == null || selectedPayment.first == null || selectedPayment.second == null
                        || !selectedPayment.first.getId().equals(defaultPayment.getId())) {
                    shouldShowPayment = false;
                }
            }

            if (shouldShowPayment) {
                PaymentMethod paymentMethod =
                        CheckoutManager.getInstance().getPaymentMethodById(defaultPayment.getPaymentMethodId());
                String paymentMethodName = SupportedPaymentMethods.getMethodDescription(paymentMethod);
                if (!TextUtils.isEmpty(paymentMethodName)) {
                    summary.append(paymentMethodName);
                }

                if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    appendCardDetails(summary, defaultPayment.getCardLast4Numbers());
                }
            }
        } else {
            PaymentMethod defaultPaymentMethod = checkoutManager.getDefaultPaymentMethod();
            if (defaultPaymentMethod != null) {
                String paymentMethodName = SupportedPaymentMethods.getMethodDescription(defaultPaymentMethod);
                if (!TextUtils.isEmpty(paymentMethodName)) {
                    summary.append(paymentMethodName);
                }
            }

            // Takes the last four characters of the entered card number; a 16-character number
            // gives the characters at indexes 12 to 15.
            if (checkoutManager.getCreditCard() != null) {
                appendCardDetails(summary, checkoutManager.getCreditCard().getCardNumber()
                        .substring(checkoutManager.getCreditCard().getCardNumber().length() - 4));
            }
        }

        return summary.toString();
    }

    /**
     * Puts titleString in front of the distinct countries of the order's merchants, in first-seen
     * order, joined by ", ". For example, merchants in Italy, France and Italy give title +
     * "Italy, France". Returns null when the shipping address is invalid. Each merchant id in the
     * order is looked up in the manager's merchant map and dereferenced directly.
     */
    public String getMerchantCountries(String titleString) {
        StringBuilder countries = new StringBuilder(titleString);
        Set<String> countrySet = new LinkedHashSet<>();
        int position = 0;
        if (!CheckoutManager.getInstance().isShippingAddressValid()) {
            return null;
        } else {
            for (int i = 0; i < CheckoutManager.getInstance().getCheckoutOrder().
                    getCheckoutOrderMerchants().size(); i++) {
                CheckoutOrderMerchant merchant =
                        CheckoutManager.getInstance().getCheckoutOrder().
                                getCheckoutOrderMerchants().get(i);
                countrySet.add(CheckoutManager.getInstance().getMerchants().
                        get(merchant.getMerchantId()).getAddress().getCountry().getName());
            }

            for (String country : countrySet) {
                countries.append(country);
                // position counts the countries appended so far, so no separator follows the last
                // one.
                if (position < countrySet.size() - 1) {
                    countries.append(", ");
                }
                position++;
            }

            return countries.toString();
        }
    }

    /**
     * Uses only the first merchant of the order, so the order needs at least one merchant. The
     * price phrase fills the first format argument and the country the second, then the phrase is
     * colored with price_color. Returns null when the shipping address is invalid.
     */
    public CharSequence getMerchantCountryHeader() {
        if (!CheckoutManager.getInstance().isShippingAddressValid()) {
            return null;
        } else {
            CheckoutOrderMerchant merchant = CheckoutManager.getInstance().getCheckoutOrder().
                    getCheckoutOrderMerchants().get(0);
            String country = CheckoutManager.getInstance().getMerchants().get(merchant.getMerchantId()).
                    getAddress().getCountry().getName();
            String formatString = getStringRes(R.string.checkout_information_merchant_countries_title);
            String title = String.format(formatString, getStringRes(R.string.checkout_information_merchant_countries_title_price), country);
            int indexOfPriceString = title.indexOf(getStringRes(R.string.checkout_information_merchant_countries_title_price));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
            // The span starts at the first occurrence of the price phrase and ends at its last
            // character. For example, a 5-character phrase at index 10 gives the span [10, 15).
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(RaldenoShopApp.getContext(),
                    R.color.price_color)), indexOfPriceString, indexOfPriceString + getStringRes(R.string.checkout_information_merchant_countries_title_price).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    public int getMerchantCount() {
        return CheckoutManager.getInstance().getMerchants().size();
    }

    /**
     * True only when there is a default token, credit card is the default method, the token forces
     * a CVV request, and the selected payment is not a complete pair whose token has the same id.
     * A matching selection means no CVV prompt.
     */
    public boolean isCvvRequired() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        PaymentToken defaultPayment = checkoutManager.getDefaultPaymentToken();
        if (defaultPayment != null && isCreditCardSelected()) {
            boolean forceCvvRequest = defaultPayment.getForceCvvRequest();
            if (!forceCvvRequest) {
                return false;
            }

            boolean shouldShowPayment = true;
            Pair<PaymentToken, ?> selectedPayment = checkoutManager.getSelectedPayment();
            if (selectedPayment == null || selectedPayment.first == null
                    || selectedPayment.second == null ||
                    !selectedPayment.first.getId().equals(defaultPayment.getId())) {
                shouldShowPayment = false;
            }

            return !shouldShowPayment;
        }

        return false;
    }

    public boolean hasPaymentToken() {
        return CheckoutManager.getInstance().getDefaultPaymentToken() != null;
    }

    public boolean hasCardSelected() {
        return CheckoutManager.getInstance().getCreditCard() != null;
    }

    public boolean hasBillingAddress() {
        return CheckoutManager.getInstance().isBillingAddressValid();
    }

    public boolean isCreditCardSelected() {
        PaymentMethod defaultPaymentMethod = CheckoutManager.getInstance().getDefaultPaymentMethod();
        return defaultPaymentMethod != null && defaultPaymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD;
    }

    /**
     * Formats the same grand total once per entry and keeps the input order, so each string
     * matches the installment count at the same index.
     */
    public List<String> getInstallmentPrices(List<Integer> installments) {
        List<String> prices = new ArrayList<>();
        double grandTotal = CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal();
        for (Integer i : installments) {
            prices.add(PriceUtils.formatInstallmentPrice(i, grandTotal));
        }

        return prices;
    }

    /**
     * Only the first credit-card method in the manager's list decides; later credit-card methods
     * are ignored, and false results when there is none.
     */
    public boolean supportsInstallments() {
        for (PaymentMethod pm : CheckoutManager.getInstance().getPaymentMethods()) {
            if (pm.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                return pm.getSupportsInstallments();
            }
        }

        return false;
    }

    /**
     * Returns what the first credit-card method's getInstalments gives, or a new empty list when
     * the manager has no credit-card method.
     */
    public List<Integer> getInstallments() {
        List<Integer> installments = new ArrayList<>();
        for (PaymentMethod pm : CheckoutManager.getInstance().getPaymentMethods()) {
            if (pm.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                installments = pm.getInstalments();
                return installments;
            }
        }

        return installments;
    }

    /**
     * Matches on both the credit-card type and the id; a new empty list results when nothing
     * matches, such as the id of a non-card method.
     */
    public List<Integer> getInstallmentsForMethod(String id) {
        List<Integer> installments = new ArrayList<>();
        for (PaymentMethod pm : CheckoutManager.getInstance().getPaymentMethods()) {
            if (pm.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD && pm.getId().equals(id)) {
                return pm.getInstalments();
            }
        }

        return installments;
    }

    /**
     * Null when the billing address is invalid, which appendCardDetails treats as no address.
     */
    private String getBillingAddressText() {
        if (!CheckoutManager.getInstance().isBillingAddressValid()) {
            return null;
        }

        return AddressesHelper.toSingleLine(CheckoutManager.getInstance().getCheckoutOrder().getBillingAddress());
    }

    /**
     * Adds " (…)" with the last-digits text only when digits are given, then the billing address
     * on a new line when it is valid. The address is appended even when the digits are empty.
     */
    private void appendCardDetails(StringBuilder paymentMethodText, String creditCard) {
        if (!TextUtils.isEmpty(creditCard)) {
            paymentMethodText.append(" (")
                    .append(getStringRes(R.string.payment_last_4_digits, creditCard))
                    .append(")");
        }

        String address = getBillingAddressText();
        if (!TextUtils.isEmpty(address)) {
            paymentMethodText.append("\n").append(address);
        }
    }
}
