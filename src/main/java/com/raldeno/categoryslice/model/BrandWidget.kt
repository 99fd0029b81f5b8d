package com.raldeno.categoryslice.model

import androidx.annotation.ColorInt
import com.raldeno.categoryslice.R

/** A brand row of the A-Z list; [tag] is its index section, e.g. "A". */
data class BrandWidget(
    val brandId: String,
    val brandName: String,
    val tag: String,
    @ColorInt val textColor: Int,
    val isExclusive: Boolean = false,
) : CategoryUIModel(R.layout.list_item_brand) {
    val id: String
        get() = brandId
}
