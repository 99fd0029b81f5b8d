package com.raldeno.productslice.common

import kotlin.math.abs

/**
 * Maps how far curY has moved past startTopY (clamped to the distance to endTopY)
 * onto the range between startValue and endValue.
 */
fun getAnimatedValue(
    startValue: Float,
    endValue: Float,
    startTopY: Float,
    endTopY: Float,
    curY: Float
): Float {
    val toolbarAlpha = abs(endValue - startValue)
    val scrollMax = abs(endTopY - startTopY)
    val propY = when {
        curY >= startTopY -> {
            0F
        }
        else -> {
            abs(curY - startTopY).coerceAtMost(scrollMax)
        }
    }
    // Example: values 0 to 1, tops 0 to -50, curY -25. propY is 25 of 50, giving 0.5. Only
    // movement above startTopY counts.
    val realRange = toolbarAlpha * propY / scrollMax
    return if (startValue > endValue) {
        (startValue - realRange)
    } else {
        startValue + realRange
    }
}
