/*
 * Names the sections of the product detail page that PDPUiModel rows belong to.
 */
package com.raldeno.productslice.model

enum class PDPUiElement {
    PRODUCT_HEADER,
    PRODUCT_CARD,
    OUTFIT,
    BRAND_STORY,
    DETAIL_INFO
}
