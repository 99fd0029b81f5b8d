/*
 * Finds the first card type whose id equals typeId, falling back to CreditCardTypes.DEFAULT when
 * none matches.
 */
package com.raldeno.checkout.ui.summary

import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes

class GetCreditCardTypeByIdUseCase {
    operator fun invoke(typeId: String) = CreditCardTypes.entries.find {
        it.id == typeId
    } ?: CreditCardTypes.DEFAULT
}
