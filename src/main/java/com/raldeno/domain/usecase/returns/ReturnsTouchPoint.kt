package com.raldeno.domain.usecase.returns

/**
 * Identifies the touch points where return information messages are displayed.
 */
sealed interface ReturnsTouchPoint {
    /**
     * Because the interface is sealed, a new object breaks each exhaustive when until that when
     * handles it.
     */
    data object PDPReturnsTouchPoint : ReturnsTouchPoint

    data object SizeGuideReturnsTouchPoint : ReturnsTouchPoint

    data object BagReturnsTouchPoint : ReturnsTouchPoint
}
