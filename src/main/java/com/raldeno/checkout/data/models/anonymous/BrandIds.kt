/*
 * Wraps one brand ID, and data-class equality compares that ID.
 */
package com.raldeno.checkout.data.models.anonymous

data class BrandIds(
    val brandId: Int
)
