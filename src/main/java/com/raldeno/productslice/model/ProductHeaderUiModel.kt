package com.raldeno.productslice.model

import com.raldeno.productslice.R

/** The image carousel heading the product page; [images] are the image URLs in display order. */
data class ProductHeaderUiModel(val images: List<String>?) :
    PDPUiModel(PDPUiElement.PRODUCT_HEADER, R.layout.list_item_product_card_header) {
    val imageUrls: List<String>? get() = images
}
