package com.raldeno.listingslice.plp.models

import com.raldeno.pandakit.uimodel.ProductItemUiModel

/**
 * The defaults mean implementations receive true for both flags unless a caller passes false.
 */
interface BrandNewInClickAction {

    /**
     * The callback when a new brand item is clicked
     */
    fun onBrandClick(id: String, userInput: Boolean = true)

    /**
     * The callback when a cta is clicked
     */
    fun onCTAClick(isCtaButtonClicked: Boolean = true)

    /**
     * The callback when a brand is clicked
     */
    fun onBrandIdClick(id: String)


    /**
     * The callback when a product is clicked
     */
    fun onProductClick(product: ProductItemUiModel)

    fun onCategoryClick(id: String)

    fun onCtaClick() = onCTAClick()
}
