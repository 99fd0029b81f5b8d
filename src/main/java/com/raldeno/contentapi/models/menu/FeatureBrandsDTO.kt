/*
 * Mega-nav entry carrying a title, brand limit, category id and tracking string; the two numbers
 * default to zero.
 */
package com.raldeno.contentapi.models.menu

data class FeatureBrandsDTO(
    override var title: String = "",

    var maxBrands: Int = 0,

    var categoryId: Int = 0,

    var trackingValue: String = ""
) : MegaNavEntryDTO(title)
