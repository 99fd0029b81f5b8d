/*
 * Holds a mutable list of merchant IDs that starts empty.
 */
package com.raldeno.checkout.data.models.anonymous

data class AnonymousBlockedMerchants(
    val items: MutableList<MerchantIds> = mutableListOf()
)
