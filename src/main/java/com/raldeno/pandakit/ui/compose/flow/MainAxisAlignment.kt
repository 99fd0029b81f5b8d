package com.raldeno.pandakit.ui.compose.flow

import androidx.compose.foundation.layout.Arrangement

/**
 * An enum that defines the different ways to arrange items in a vertical axis.
 *
 * @property arrangement The [Arrangement.Vertical] object associated with this [MainAxisAlignment].
 */
enum class MainAxisAlignment(val arrangement: Arrangement.Vertical) {
    /**
     * The items are centered vertically.
     */
    Center(Arrangement.Center),

    /**
     * The items are aligned at the top.
     */
    Start(Arrangement.Top),

    /**
     * The items are aligned at the bottom.
     */
    End(Arrangement.Bottom),

    /**
     * The items are evenly distributed vertically.
     */
    SpaceEvenly(Arrangement.SpaceEvenly),

    /**
     * The items are spaced evenly between the top and bottom.
     */
    SpaceBetween(Arrangement.SpaceBetween),

    /**
     * The items are spaced evenly, with half-size space before the first and after the last item.
     */
    SpaceAround(Arrangement.SpaceAround)
}
