/*
 * Supplies the primary and secondary text of the item on the pager's current page, read fresh from
 * pagerState on each call.
 */
package com.raldeno.homeslice.views.concierge

import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.ui.compose.floorMod
import com.google.accompanist.pager.PagerState

class SpotLightCurrentItem(
    private val items: List<SpotlightItem>,
    private val pagerState: PagerState
) : () -> Pair<String, String> {

    override fun invoke(): Pair<String, String> {
        val index = floorMod((pagerState.currentPage - 1073741823), items.size)
        // Only a ProductItem carries text; any other item kind yields a pair of empty strings.
        return when (val item = items[index]) {
            is ProductItem -> item.primaryText() to item.secondaryText()
            else -> {
                "" to ""
            }
        }
    }
}
