/*
 * A singleton (Offset, Offset, Float, Float) -> Unit transform-gesture callback; each invocation
 * goes through a private handler that calls analytics_onMoreStyleInteracted.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.ui.geometry.Offset

object MainProductInfoMoreStylesTransformGesture : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotationChange: Float,
    ) {
        // 手势交互的埋点
        onTransformGesture(centroid, pan, zoom, rotationChange)
    }

    private fun onTransformGesture(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotationChange: Float,
    ) {
        // Runs once per invoke, whatever the centroid, pan, zoom or rotation values are.
        analytics_onMoreStyleInteracted()
    }
}
