/*
 * Result of resolving a card's payment method: Success carries the matched method, and the other
 * three cases carry no data.
 */
package com.raldeno.checkout.ui.payments.creditcard

import com.raldeno.paymentsapi.models.payments.PaymentMethod

sealed class CardPaymentMethodStatus {
    data class Success(val method: PaymentMethod) : CardPaymentMethodStatus()
    object InvalidCard : CardPaymentMethodStatus()
    object NotEnoughNumbers : CardPaymentMethodStatus()
    object Error : CardPaymentMethodStatus()
}
