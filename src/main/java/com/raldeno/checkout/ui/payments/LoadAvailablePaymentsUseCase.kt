/*
 * Turns the backend's payment methods into one tab entry per supported payment kind, sorted for
 * display. A fold builds a map keyed by kind: every credit card maps to the single CREDIT_CARD
 * key, other methods are matched by code, and unmatched codes are dropped. When the
 * SHOW_ALL_PAYMENTS guard is enabled, each kind still missing gets a placeholder method. The map's
 * values are then sorted with TabPaymentComparator.
 */
package com.raldeno.checkout.ui.payments

import com.raldeno.checkout.data.models.guards.CheckoutCodeGuards
import com.raldeno.checkout.ui.models.FFTabPaymentMethod
import com.raldeno.checkout.ui.models.comparators.TabPaymentComparator
import com.raldeno.checkout.utils.payments.SupportedPaymentObject
import com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods
import com.raldeno.paymentsapi.models.payments.PaymentMethod

class LoadAvailablePaymentsUseCase {

    operator fun invoke(paymentMethods: List<PaymentMethod>): List<FFTabPaymentMethod> {
        // Because keys are unique, a later method of the same kind overwrites an earlier one. With
        // two credit cards, only the last appears.
        val paymentsMapFormatted = paymentMethods.fold(
            HashMap<SupportedPaymentMethods, FFTabPaymentMethod>(),
            { accumulator: HashMap<SupportedPaymentMethods, FFTabPaymentMethod>,
              paymentMethod: PaymentMethod
                ->
                if (paymentMethod.type == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    accumulator[SupportedPaymentMethods.CREDIT_CARD] =
                        FFTabPaymentMethod(SupportedPaymentMethods.CREDIT_CARD, paymentMethod)
                } else {
                    SupportedPaymentObject.fetchPaymentMethodByCode(paymentMethod.code)?.let {
                        accumulator[it] =
                            FFTabPaymentMethod(it, paymentMethod)
                    }
                }
                accumulator
            })

        // Placeholders use an empty PaymentMethod whose id is the kind's first code. first()
        // throws if a kind has no codes. Only PAYPAL placeholders get tokenization enabled.
        if (CheckoutCodeGuards.SHOW_ALL_PAYMENTS.isEnabled()) {
            enumValues<SupportedPaymentMethods>().filter {
                paymentsMapFormatted[it] == null
            }.forEach {
                val paymentsMethod = PaymentMethod()
                paymentsMethod.isTokenizationActive = it == SupportedPaymentMethods.PAYPAL
                paymentsMethod.id = it.codes.first()

                paymentsMapFormatted[it] =
                    FFTabPaymentMethod(
                        it,
                        paymentsMethod
                    )

            }
        }

        // HashMap iteration order is unspecified, so sorting is what gives the tabs a fixed order.
        return paymentsMapFormatted.values.sortedWith(TabPaymentComparator())
    }
}
