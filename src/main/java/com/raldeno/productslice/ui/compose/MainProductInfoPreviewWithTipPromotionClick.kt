/*
 * A singleton (PromotionType) -> Unit callback that forwards each promotion type to a private
 * handler which does nothing.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.productslice.analytics.PromotionType

object MainProductInfoPreviewWithTipPromotionClick : (PromotionType) -> Unit {
    override fun invoke(p1: PromotionType) {
        onPromotionClick(p1)
    }

    private fun onPromotionClick(p1: PromotionType) = Unit
}
