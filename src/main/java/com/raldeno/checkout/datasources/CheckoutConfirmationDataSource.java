/*
 * Builds the display pieces for the order confirmation screen from the shared CheckoutManager
 * singleton: the shipping address as styled text, an icon resource and a styled text block for the
 * payment method, and the order's promo code and id. None of the methods keeps state of its own;
 * each reads the current order, method, token or entered card at call time. The payment methods
 * prefer the method found by the passed code and fall back to the manager's selected method.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;
import androidx.core.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.raldeno.checkout.R;
import com.raldeno.checkout.callbacks.BaseCheckoutCallback;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.checkout.utils.CustomerAccountUtils;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

public class CheckoutConfirmationDataSource extends BaseCheckoutDataSource<BaseCheckoutCallback> {
    /**
     * Needs the manager to already hold a checkout order.
     */
    public Spanned getSpannedShippingAddress() {
        return AddressesHelper.addressesInfoToSpannedString(CheckoutManager.getInstance().getCheckoutOrder().getShippingAddress(),
                false);
    }

    /**
     * Returns 0 when no method resolves or its type is none of the three handled, so callers must
     * treat 0 as no icon.
     */
    public int getPaymentDrawable(String selectedPaymentCode) {
        PaymentMethod selectedPaymentMethod = CheckoutManager.getInstance().getPaymentMethodById(selectedPaymentCode);
        if (selectedPaymentMethod == null) {
            selectedPaymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();
        }

        int drawable = 0;

        if (selectedPaymentMethod != null) {
            // Local and customer-account methods share one lookup; credit cards use
            // CreditCardUtils, keyed by the same method code.
            switch (selectedPaymentMethod.getType()) {
                case LOCAL_PAYMENT:
                case CUSTOMER_ACCOUNT:
                    drawable = CustomerAccountUtils.getDrawableId(selectedPaymentMethod.getCode());
                    break;
                case CREDIT_CARD:
                    drawable = CreditCardUtils.getDrawableId(selectedPaymentMethod.getCode());
                    break;
            }
        }

        return drawable;
    }

    /**
     * The first line, the header, is set in a medium font; the lines under it carry the method's
     * details.
     */
    public Spanned getSpannedPayment(Context context, String selectedPaymentCode) {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        PaymentMethod selectedPaymentMethod = CheckoutManager.getInstance().getPaymentMethodById(selectedPaymentCode);
        CreditCard creditCard = checkoutManager.getCreditCard();
        PaymentMethod.PaymentMethodType paymentMethodType;

        // Type is resolved from the method for the code, then the selected method, then whether a
        // card was entered. Example: unknown code, nothing selected, card entered gives
        // CREDIT_CARD; with no card it gives LOCAL_PAYMENT and only the generic header appears.
        if (selectedPaymentMethod == null) {
            selectedPaymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();
            if (selectedPaymentMethod == null) {
                paymentMethodType = creditCard != null ? PaymentMethod.PaymentMethodType.CREDIT_CARD : PaymentMethod.PaymentMethodType.LOCAL_PAYMENT;
            } else {
                paymentMethodType = selectedPaymentMethod.getType();
            }
        } else {
            paymentMethodType = selectedPaymentMethod.getType();
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String headerTitle;

        switch (paymentMethodType) {
            case LOCAL_PAYMENT:
            case CUSTOMER_ACCOUNT:
                headerTitle = context.getString(R.string.ffcheckout_fragment_checkout_confirmation_payment_method);
                spannableStringBuilder.append(headerTitle);
                // The method can still be null here when the type was guessed. A resource id of 0
                // or below means the code has no label.
                if (selectedPaymentMethod != null) {
                    int resId = CustomerAccountUtils.getStringId(selectedPaymentMethod.getCode());

                    if (resId > 0) {
                        spannableStringBuilder.append("\n").append(context.getString(resId));
                    }
                }
                break;
            default:
                headerTitle = context.getString(R.string.ffcheckout_fragment_checkout_confirmation_payment_method);
                spannableStringBuilder.append(headerTitle);
                break;

            case CREDIT_CARD:
                // A selected saved token wins over an entered card: holder name, masked last four
                // digits, then expiry month and year.
                if (checkoutManager.getSelectedPaymentToken() != null) {
                    PaymentToken selectedPaymentToken = checkoutManager.getSelectedPaymentToken();

                    headerTitle = selectedPaymentToken.getHolderName();
                    spannableStringBuilder.append(headerTitle);

                    spannableStringBuilder.append("\n").append(context.getString(R.string.ffcheckout_fragment_credit_card_hidden_number, selectedPaymentToken.getCardLast4Numbers()));
                    spannableStringBuilder.append("\n").append(context.getString(R.string.ffcheckout_fragment_checkout_confirmation_expiry_date,
                            String.valueOf(selectedPaymentToken.getExpiryMonth()), String.valueOf(selectedPaymentToken.getExpiryYear())));
                } else {
                    if (creditCard != null) {
                        headerTitle = creditCard.getCardName();
                        spannableStringBuilder.append(headerTitle);


                        String creditCardNumber = creditCard.getCardNumber();
                        // Keeps the last four characters, e.g. "1234567812345678" (length 16)
                        // gives substring(12) = "5678".
                        spannableStringBuilder.append("\n").append(context.getString(R.string.ffcheckout_fragment_credit_card_hidden_number, creditCardNumber.substring(creditCardNumber.length() - 4)));
                        spannableStringBuilder.append("\n").append(context.getString(R.string.ffcheckout_fragment_checkout_confirmation_expiry_date,
                                String.valueOf(creditCard.getCardExpiryMonth()), String.valueOf(creditCard.getCardExpiryYear())));
                    } else {
                        // With no token and no card the builder stays empty, and the span below
                        // covers zero characters.
                        headerTitle = "";
                    }
                }
                break;
        }

        FFTypefaceSpan typefaceSpan = new FFTypefaceSpan("roboto-medium", ResourcesCompat.getFont(context, R.font.ffb_roboto_medium));
        // The span runs from 0 to the header's length, so only the first line is styled;
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge take the same font.
        spannableStringBuilder.setSpan(typefaceSpan, 0, headerTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * Both getters read the current order directly and need it to be non-null.
     */
    public String getPromoCode() {
        return CheckoutManager.getInstance().getCheckoutOrder().getPromocode();
    }

    public String getOrderId() {
        return CheckoutManager.getInstance().getCheckoutOrder().getOrderId();
    }

}
