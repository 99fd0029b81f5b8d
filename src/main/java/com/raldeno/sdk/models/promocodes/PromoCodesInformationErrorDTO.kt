/*
 * A nullable error code and message, used as the error part of PromoCodesInformationDTO.
 */
package com.raldeno.sdk.models.promocodes

import java.io.Serializable

data class PromoCodesInformationErrorDTO(
    val code: String? = null,
    val message: String? = null
) : Serializable
