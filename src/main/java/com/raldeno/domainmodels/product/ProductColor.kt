/*
 * Pairs a Color, default-constructed if omitted, with string tags. It is a plain class, not a data
 * class, so equality compares identity.
 */
package com.raldeno.domainmodels.product

class ProductColor(
    val color: Color = Color(),
    val tags: List<String> = emptyList()
)
