package com.raldeno.productslice.model

/**
 * animationCount is mutable, so equality follows its current value.
 */
data class ShopTheLookControlState(var animationCount: Int)
