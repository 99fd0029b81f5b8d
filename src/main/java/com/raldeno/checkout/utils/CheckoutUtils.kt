/*
 * Stateless checkout helpers that check an address, create a charge request from fixed return and
 * cancel URLs, and pull an error code out of a failed request.
 */
package com.raldeno.checkout.utils

import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.checkout.ChargeOrderRequestDTO
import com.raldeno.toolkit.http.RequestError
import kotlin.jvm.JvmStatic

object CheckoutUtils {

    @JvmStatic
    fun isAddressValid(address: FlatAddressViewModelDTO?): Boolean {
        // A null address or all-null lines give 0 and therefore false; any character in any line,
        // even a space, makes it true.
        return ((address?.addressLine1?.length ?: 0) + (address?.addressLine2?.length ?: 0) + (address?.addressLine3?.length ?: 0)) > 0
    }

    fun createChargeOrderRequest(): ChargeOrderRequestDTO {
        return ChargeOrderRequestDTO(
            Constants.PAYMENT_RETURN_URL,
            Constants.PAYMENT_CANCEL_URL
        )
    }

    fun getErrorCode(requestError: RequestError?): Int {
        // Takes the code of the first error; a null error, body or list, or an empty list, gives
        // -1.
        return requestError
            ?.errorsBody
            ?.errors
            ?.firstOrNull()
            ?.code ?: -1
    }
}
