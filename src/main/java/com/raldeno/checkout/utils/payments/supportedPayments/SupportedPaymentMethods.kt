/*
 * Lists each payment method the checkout recognises with its codes, display name, icon, name
 * resource and an eligibility rule run against PaymentValidationData. Entries without their own
 * rule use the default, which always reports Supported. The other rules first require matching
 * billing and shipping countries, and for Boleto and WeChat they also require a total no larger
 * than a per-method cap. Lookup by code goes through hasCode, so the first entry in declaration
 * order whose codes match case-insensitively wins.
 */
package com.raldeno.checkout.utils.payments.supportedPayments

import com.raldeno.branding.R
import com.raldeno.checkout.utils.payments.PaymentValidationData
import unnamed.SupportedPaymentResult

enum class SupportedPaymentMethods(
    val codes: Collection<String>,
    val paymentName: String,
    val iconRes: Int,
    val nameRes: Int,
    val canBeUsed: (PaymentValidationData) -> SupportedPaymentResult = {
        SupportedPaymentResult.Supported
    }
) {
    // getPaymentMethodName takes card names from the payment method's description, so this entry's
    // name resource of 0 is not read there.
    CREDIT_CARD(setOf("creditcard"), "Credit Card", R.drawable.ds_icon_payment_card,
        0),
    PAYPAL(setOf("paypalexp"), "PayPal", R.drawable.ds_icon_payment_paypal,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_paypal),
    ALIPAY(setOf("alipay", "alipaywap"), "Alipay",
        R.drawable.ds_icon_payment_alipay,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_alipay),
    BOLETO(setOf("boleto"), "Boleto", R.drawable.ds_icon_payment_boleto,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_boleto,
        {
            // The country check runs first, so a mismatch shows the billing-country alert whatever
            // the amount. With matching countries, a total of exactly boletoMax still passes
            // because the cap comparison is strict.
            if (it.hasSameBillingAndShippingCountries) {
                if (it.totalToPay > MaxAmountForPaymentMethods.boletoMax)
                    SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_amount_boleto)
                else
                    SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    WECHAT(setOf("wechat"), "WeChat", R.drawable.ds_icon_payment_wechat,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_wechat,
        {
            if (it.hasSameBillingAndShippingCountries) {
                // Same order as Boleto, capped at weChatMax and using its own amount alert.
                if (it.totalToPay > MaxAmountForPaymentMethods.weChatMax)
                    SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_amount_wechat)
                else SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    AFTERPAY(setOf("afterpay"), "AfterPay",
        R.drawable.ds_icon_payment_afterpay,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_afterpay,
        {
            if (it.hasSameBillingAndShippingCountries) {
                SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    KLARNA_PAY_IN_4(setOf("klarnapaylater"), "Klarna",
        R.drawable.ds_icon_payment_klarna,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_klarna,
        {
            if (it.hasSameBillingAndShippingCountries) {
                SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    KLARNA_PAY_IN_3(setOf("klarnainstallmentspayin3"), "Klarna",
        R.drawable.ds_icon_payment_klarna,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_klarna,
        {
            if (it.hasSameBillingAndShippingCountries) {
                SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    KLARNA_PAY_NOW(setOf("sofort"), "Klarna",
        R.drawable.ds_icon_payment_klarna,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_klarna,
        {
            if (it.hasSameBillingAndShippingCountries) {
                SupportedPaymentResult.Supported
            } else {
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.payment_method_alert_billingcountry)
            }
        }),
    TAMARA(setOf("tamarapayin3"), "Tamara Pay in 3",
        R.drawable.ds_icon_payment_tamara,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_tamara,
        {
            if (it.hasSameBillingAndShippingCountries) {
                SupportedPaymentResult.Supported
            } else {
                // Tamara reports a country mismatch with its own message instead of the generic
                // billing-country alert.
                SupportedPaymentResult.Unsupported(com.raldeno.checkout.R.string.tamara_supported_country_message)
            }
        }),
    CRYPTOCURRENCY(setOf("Crypto"), "Cryptocurrency",
        R.drawable.ds_icon_payment_cryptocurrency,
        com.raldeno.checkout.R.string.ffcheckout_payment_method_crypto),
    NOT_SUPPORTED(setOf("not_supported"), "NOT_SUPPORTED", 0, 0, {
        SupportedPaymentResult.Unsupported()
    });

    // Both sides are lowercased on each comparison, so "AliPay" matches "alipay", while an empty
    // code matches no entry.
    fun hasCode(code: String) = codes.any {
        it.lowercase() == code.lowercase()
    }

    companion object {
        /**
         * Same lookup as SupportedPaymentObject.fetchPaymentMethodByCode, returning null when no
         * entry matches.
         */
        fun find(code: String) = entries.find { it.hasCode(code) }
    }
}
