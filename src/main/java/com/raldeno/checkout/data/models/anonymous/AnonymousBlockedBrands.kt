/*
 * Holds a mutable list of brand IDs that starts empty.
 */
package com.raldeno.checkout.data.models.anonymous

data class AnonymousBlockedBrands(
    val items: MutableList<BrandIds> = mutableListOf()
)
