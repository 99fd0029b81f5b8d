package com.raldeno.productslice.model

enum class PDPUiElement {
    PRODUCT_CARD,
    OUTFIT,
    BRAND_STORY
}
