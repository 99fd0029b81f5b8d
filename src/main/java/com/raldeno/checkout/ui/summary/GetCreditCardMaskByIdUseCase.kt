/*
 * Returns the input mask of the card type matched by id.
 */
package com.raldeno.checkout.ui.summary

import com.raldeno.checkout.utils.payments.creditcard.CardMask

class GetCreditCardMaskByIdUseCase {

    private val typeByIdUseCase = GetCreditCardTypeByIdUseCase()
    operator fun invoke(typeId: String): CardMask = typeByIdUseCase(typeId).mask
}
