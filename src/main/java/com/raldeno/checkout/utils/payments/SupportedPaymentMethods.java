/*
 * Maps the payment-method codes returned by the webservice to a display name and drawable icon,
 * and picks labels for payment methods from the payments API. getPaymentMethodName decides by the
 * method's type: credit cards use their own description, while customer-account and local methods
 * are matched against the enum codes to choose a localized string resource.
 * getSupportedMethodByCode finds the constant for a code and falls back to CREDIT_CARD.
 */
package com.raldeno.checkout.utils.payments;

import android.content.Context;
import androidx.annotation.Nullable;

import com.raldeno.checkout.R;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

/**
 * Defines the mapping between the ids returned by the
 * webservice for each payment method and the name and
 * icon that this app should display for each of those.
 */
public enum SupportedPaymentMethods {

    // base payment methods
    CREDIT_CARD("CreditCard", "Credit Card", R.drawable.payment_credit_card_icon),
    PAYPAL("PayPalExp", "PayPal", R.drawable.payment_paypal_icon),

    // Local payment methods
    ALIPAY("Alipay", "AliPay", R.drawable.payment_alipay_icon),
    BOLETO("Boleto", "Boleto", R.drawable.payment_boleto_icon),
    WECHAT("WeChat", "WeChat", R.drawable.payment_wechat_icon),
    UNION_PAY("UnionPay", "UnionPay", R.drawable.payment_unionpay_icon),
    /**
     * Shares its display name and icon with ALIPAY; only the code differs, and
     * getPaymentMethodName gives both codes the same AliPay label.
     */
    ALIPAY_WAP("AlipayWAP", "AliPay", R.drawable.payment_alipay_icon);


    /**
     * Lookups compare against code without regard to case, so "paypalexp" matches PAYPAL.
     */
    public String code = "";
    public String name = "";
    public int icon = -1;

    SupportedPaymentMethods(String code, String name, int icon) {
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    /**
     * Returns null when the type is not CREDIT_CARD, CUSTOMER_ACCOUNT or LOCAL_PAYMENT, or when a
     * local code matches none of the checked constants; CREDIT_CARD is never matched by code here.
     */
    public static String getPaymentMethodName(Context context, PaymentMethod paymentMethod) {

        String result = null;
        switch (paymentMethod.getType()) {
            case CREDIT_CARD:
                result = paymentMethod.getDescription();
                break;

            case CUSTOMER_ACCOUNT:
            case LOCAL_PAYMENT:

                // Labels come from string resources rather than the enum's name field, so they
                // follow the app's localization.
                if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.PAYPAL.code)) {
                    result = context.getString(R.string.ffcheckout_payment_method_paypal);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY.code) || paymentMethod.getCode().equalsIgnoreCase(ALIPAY_WAP.code)) {
                    result = context.getString(R.string.ffcheckout_payment_method_alipay);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.code)) {
                    result = context.getString(R.string.ffcheckout_payment_method_wechat);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.code)) {
                    result = context.getString(R.string.ffcheckout_payment_method_boleto);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.UNION_PAY.code)) {
                    result = context.getString(R.string.ffcheckout_payment_method_union_pay);
                }

                break;

            default:
                break;
        }

        return result;
    }

    public static SupportedPaymentMethods getSupportedMethodByCode(@Nullable String code) {
        if (code != null) {
            for (SupportedPaymentMethods supportedMethod : values()) {
                // Walks the constants in declaration order and returns the first whose code is
                // equal when case is ignored.
                if (supportedMethod.code.compareToIgnoreCase(code) == 0) {
                    return supportedMethod;
                }
            }
        }

        // Null or unknown codes, such as "Klarna", yield CREDIT_CARD instead of null, so callers
        // always get a constant.
        return CREDIT_CARD;
    }

}
