/*
 * Serializable record of a pre-order flag and a fulfillment date string.
 */
package com.raldeno.sdk.models.checkout

import java.io.Serializable

data class FulfillmentInfoDTO(
    val isPreOrder: Boolean = false,
    val fulfillmentDate: String = ""
) : Serializable
