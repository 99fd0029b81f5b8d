/*
 * Brand story row for the product page. Its heading depends on whether the brand has a
 * description.
 */
package com.raldeno.productslice.model

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.productslice.R

data class BrandStoryUiModel(
    val brandName: String,
    val description: String,
    var brandSamples: List<ProductItemUiModel>
) : PDPUiModel(PDPUiElement.BRAND_STORY, R.layout.list_item_brand_story) {
    /**
     * The heading is worked out once, when the object is built. For example, a description of "  "
     * is blank, so the heading is brandName.
     */
    val heading: String = when {
        description.isNotBlank() -> localizedString(R.string.product_pdp_aboutThisDesigner)
        else -> brandName
    }
}
