/*
 * Serializable pre-order flag and fulfillment date, both defaulted so either can be omitted.
 */
package com.raldeno.sdk.models.checkout

import java.io.Serializable

data class FulfillmentInfo(
    val isPreOrder: Boolean = false,
    val fulfillmentDate: String = ""
):Serializable
