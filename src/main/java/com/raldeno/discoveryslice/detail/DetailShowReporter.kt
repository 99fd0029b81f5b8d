/*
 * Stateless singleton callback passing every received layout coordinates unchanged to the
 * detail-show analytics hook.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.ui.layout.LayoutCoordinates

internal object DetailShowReporter : (LayoutCoordinates) -> Unit {
    private fun reportDetailShow(it: LayoutCoordinates) {
        analytics_onDetailShow(it)
    }

    override fun invoke(it: LayoutCoordinates) {
        reportDetailShow(it)
    }
}
