/*
 * A layout callback that stores the measured height in a MutableState, converted from pixels with
 * px2dp and truncated to Int.
 */
package com.raldeno.wishlistslice.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.raldeno.appkit.ui.utils.px2dp

internal class ListHeightTracker(
    private val height: MutableState<Int>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) { updateHeight(coordinates) }

    private fun updateHeight(coordinates: LayoutCoordinates) {
        // toInt drops the fraction, so 412.8 becomes 412.
        height.value = px2dp(coordinates.size.height).toInt()
    }
}
