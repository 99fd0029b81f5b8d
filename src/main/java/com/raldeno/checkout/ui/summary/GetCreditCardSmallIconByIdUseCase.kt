/*
 * Returns the small icon resource of the card type matched by id.
 */
package com.raldeno.checkout.ui.summary

class GetCreditCardSmallIconByIdUseCase {

    private val typeByIdUseCase = GetCreditCardTypeByIdUseCase()

    operator fun invoke(typeId: String) = typeByIdUseCase(typeId).smallIconRes
}
