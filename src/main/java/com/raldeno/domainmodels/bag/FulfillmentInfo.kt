/*
 * Pre-order flag and date string; defaults are false and empty string.
 */
package com.raldeno.domainmodels.bag

data class FulfillmentInfo(

    val isPreOrder: Boolean = false,

    val fulfillmentDate: String = ""
)
