/*
 * Finds the card type for a saved token by matching either its paymentMethodId or its
 * paymentOption; the first entry in enum order wins, else DEFAULT.
 */
package com.raldeno.checkout.ui.summary

import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes
import com.raldeno.paymentsapi.models.userspayments.PaymentToken

class GetCreditCardTypeByTokenUseCase {
    operator fun invoke(paymentToken: PaymentToken) = CreditCardTypes.entries.find {
        it.id == paymentToken.paymentMethodId || it.id == paymentToken.paymentOption
    } ?: CreditCardTypes.DEFAULT
}
