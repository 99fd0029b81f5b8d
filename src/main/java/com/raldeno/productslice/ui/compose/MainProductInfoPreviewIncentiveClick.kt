/*
 * A singleton (IncentiveEntry) -> Unit callback that forwards the entry to a private handler which
 * does nothing.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.productslice.model.IncentiveEntry

object MainProductInfoPreviewIncentiveClick : (IncentiveEntry) -> Unit {
    override fun invoke(p1: IncentiveEntry) {
        onIncentiveClick(p1)
    }

    private fun onIncentiveClick(p1: IncentiveEntry) = Unit
}
