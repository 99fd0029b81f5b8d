/*
 * Maps payment codes to entries of SupportedPaymentMethods by a case-insensitive search in
 * declaration order, and derives icons, tracking names and display names from the match. Lookups
 * that find nothing give null, while getSupportedMethodByCode and getDrawableById fall back to
 * NOT_SUPPORTED, whose icon is 0.
 */
package com.raldeno.checkout.utils.payments

import android.content.Context
import com.raldeno.checkout.utils.PaymentsHelper
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod

object SupportedPaymentObject {

    @JvmStatic
    fun fetchPaymentMethodByCode(code: String): SupportedPaymentMethods? {
        return SupportedPaymentMethods.entries.firstOrNull { it.hasCode(code) }
    }

    const val APP_PAYMENT_OPTION = "APP"

    @JvmStatic
    fun getSupportedMethodByCode(code: String?): SupportedPaymentMethods {
        return fetchPaymentMethodByCode(code ?: "") ?: SupportedPaymentMethods.NOT_SUPPORTED
    }

    @JvmStatic
    fun getDrawableById(code: String): Int =
        getSupportedMethodByCode(code).iconRes

    @JvmStatic
    fun fetchTrackingNameByCode(code: String): String? {
        // The tracking name is the matched entry's first listed code, so "ALIPAYWAP" gives
        // "alipay"; unknown codes give null.
        return fetchPaymentMethodByCode(code)?.codes?.first()
    }

    @JvmStatic
    fun getPaymentMethodName(
        context: Context,
        method: PaymentMethod
    ): String? {
        var name: String? = null

        // Cards take the backend description, local payments and customer accounts take the
        // matched entry's string resource, and other types or unmatched codes give null.
        when (method.type) {
            PaymentMethod.PaymentMethodType.CREDIT_CARD -> {
                name = method.description
            }

            PaymentMethod.PaymentMethodType.LOCAL_PAYMENT,
            PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT -> {
                fetchPaymentMethodByCode(method.code)?.let {
                    name = context.getString(it.nameRes)
                }
            }

            else -> {
                // no-op
            }
        }

        return name
    }

    fun getDoBillingAndShippingMatch() :Boolean{
        return PaymentsHelper.hasSameBillingAndShippingCountries()
    }
}
