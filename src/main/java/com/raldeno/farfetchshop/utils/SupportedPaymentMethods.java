/*
 * Lists the payment methods the app supports, each with a display label, a backend code and a
 * category string. fromCode maps a code to its constant, ignoring case and falling back to
 * CREDIT_CARD. getMethodDescription gives local-payment and customer-account methods a localized
 * label chosen by comparing their code with these constants, and uses the method's own description
 * for cards.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

public enum SupportedPaymentMethods {
    CREDIT_CARD("Credit Card", "CreditCard", "CreditCard"),
    PAYPAL("PayPal", "PayPalExp", "CustomerAccount"),
    ALIPAY("AliPay", "Alipay", "LocalPayment"),
    BOLETO("Boleto", "Boleto", "LocalPayment"),
    WECHAT("WeChat", "WeChat", "LocalPayment");

    private String label = "";
    private String code = "";
    private String category = "";

    SupportedPaymentMethods(String label, String code, String category) {
        this.label = label;
        this.code = code;
        this.category = category;
    }

    public static String getMethodDescription(PaymentMethod method) {
        String description = null;

        // Any other type leaves description null.
        switch (method.getType()) {
            case LOCAL_PAYMENT:
            case CUSTOMER_ACCOUNT:

                // Codes are compared ignoring case against the enum codes, so "paypalexp" matches
                // PAYPAL; a local or account code matching none of the four, such as "alipaywap",
                // returns null.
                if (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.PAYPAL.getCode())) {
                    description = RaldenoShopApp.getContext().getString(R.string.checkout_paypal_label);
                } else if (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY.getCode())) {
                    description = RaldenoShopApp.getContext().getString(R.string.checkout_alipay_label);
                } else if (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.getCode())) {
                    description = RaldenoShopApp.getContext().getString(R.string.checkout_wechat_label);
                } else if (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.getCode())) {
                    description = RaldenoShopApp.getContext().getString(R.string.checkout_boleto_label);
                }
                break;

            case CREDIT_CARD:
                description = method.getDescription();
                break;
        }
        return description;
    }

    /**
     * A null or unrecognized code, such as "xyz", returns CREDIT_CARD rather than null, so callers
     * always get a constant.
     */
    public static SupportedPaymentMethods fromCode(String code) {
        if (code != null) {
            SupportedPaymentMethods[] methods = SupportedPaymentMethods.values();
            for (SupportedPaymentMethods method : methods) {
                // compareToIgnoreCase returning 0 is the same test as equalsIgnoreCase, so
                // "wechat" matches WECHAT.
                if (method.getCode().compareToIgnoreCase(code) == 0) {
                    return method;
                }
            }
        }
        return CREDIT_CARD;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }
}
