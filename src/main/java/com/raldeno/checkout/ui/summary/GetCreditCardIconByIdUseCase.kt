/*
 * Returns the large icon resource of the card type matched by id.
 */
package com.raldeno.checkout.ui.summary

class GetCreditCardIconByIdUseCase {

    private val typeByIdUseCase = GetCreditCardTypeByIdUseCase()
    operator fun invoke(typeId: String) = typeByIdUseCase(typeId).iconRes
}
