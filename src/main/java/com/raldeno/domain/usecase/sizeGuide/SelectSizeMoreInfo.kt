package com.raldeno.domain.usecase.sizeGuide

/**
 * Extra stock information shown next to a size in the size selector.
 */
enum class SelectSizeMoreInfo {
    DEFAULT,
    ONE_LEFT,
    SOLD_OUT
}
