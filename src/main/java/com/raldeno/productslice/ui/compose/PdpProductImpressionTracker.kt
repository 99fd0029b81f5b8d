/*
 * Reports the product detail impression from a layout callback, using four views held in shared
 * object refs such as those PdpDetailInfoBinder fills. Nothing is reported while any ref is still
 * null, so callbacks that arrive before binding are ignored. The layout coordinates do not affect
 * the outcome.
 */
package com.raldeno.productslice.ui.compose

import android.view.View
import android.widget.Button
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref

/**
 * Tracks the product detail impression once all referenced views are set.
 */
internal class PdpProductImpressionTracker(
    private val firstViewRef: Ref.ObjectRef<View>,
    private val secondViewRef: Ref.ObjectRef<View>,
    private val thirdViewRef: Ref.ObjectRef<View>,
    private val buttonRef: Ref.ObjectRef<Button>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(p1: LayoutCoordinates) {
        trackProductDetailImpression(p1)
    }

    private fun trackProductDetailImpression(coordinates: LayoutCoordinates) {
        val firstView = firstViewRef.element ?: return
        val secondView = secondViewRef.element ?: return
        val thirdView = thirdViewRef.element ?: return
        val thirdBtn = buttonRef.element ?: return
        analytics_onProductDetailImpressed(firstView, secondView, thirdView, thirdBtn)
    }
}
