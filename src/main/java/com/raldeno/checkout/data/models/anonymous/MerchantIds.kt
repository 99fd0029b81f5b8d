/*
 * Holds a single integer merchant identifier as a data class.
 */
package com.raldeno.checkout.data.models.anonymous

data class MerchantIds(
    val merchantId: Int
)
