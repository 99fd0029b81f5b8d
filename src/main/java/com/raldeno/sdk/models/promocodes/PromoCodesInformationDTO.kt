/*
 * One code's validity flag and optional error; every field is nullable, and the class is
 * Java-serializable.
 */
package com.raldeno.sdk.models.promocodes

import java.io.Serializable

data class PromoCodesInformationDTO(
    val promoCode: String? = null,
    val isValid: Boolean? = null,
    val error: PromoCodesInformationErrorDTO? = null
) : Serializable
