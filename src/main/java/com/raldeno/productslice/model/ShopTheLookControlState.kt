package com.raldeno.productslice.model

/**
 * animationCount is mutable, so equality follows its current value.
 */
data class ShopTheLookControlState(var animationCount: Int) {
    /** Resize animations of the shop-the-look control seen so far; the same count as [animationCount]. */
    var sizeChangeCount: Int
        get() = animationCount
        set(value) {
            animationCount = value
        }
}
