/*
 * Holds a nullable list of per-code PromoCodesInformationDTO results and is Java-serializable.
 */
package com.raldeno.sdk.models.promocodes

import java.io.Serializable

data class PromoCodesResponseDTO(
    val promoCodesInformation: List<PromoCodesInformationDTO>?
) : Serializable
