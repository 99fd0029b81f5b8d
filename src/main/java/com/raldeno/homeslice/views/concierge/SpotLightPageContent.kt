/*
 * Draws one spotlight page for a virtual pager page number. It maps the page to an item, then
 * scales and fades it by its distance from the settled position. Taps pass the item and its list
 * index to onItemClick, and the selected flag is read from shared state when the page composes.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.ui.compose.floorMod
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import kotlin.math.absoluteValue

@OptIn(ExperimentalPagerApi::class)
class SpotLightPageContent(
    private val items: List<SpotlightItem>,
    private val onItemClick: (SpotlightItem, Int) -> Unit,
    private val index: Int,
    private val selectedState: MutableState<Boolean>
) {

    @Composable
    fun PagerScope.composePage(page: Int) {
        // This uses the same offset mapping as the flow collectors. For example, page 1073741823 +
        // 7 with three items gives index 1.
        val index = floorMod((page - 1073741823), items.size)
        val item = items[index]
        SpotlightPage(
            Modifier
                .graphicsLayer {
                    val pageOffset =
                        calculateCurrentOffsetForPage(page = page).absoluteValue
                    // Scale runs from 1 on the centred page down to 0.8 at a full page away, so an
                    // offset of 0.5 gives 0.9.
                    val scale = lerp(
                        start = 0.8f,
                        stop = 1f,
                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                    )
                    scaleX = scale
                    scaleY = scale
                    // The fade is steeper than the scale: multiplying by 3.3 makes a page fully
                    // transparent at about 0.3 pages away, and an offset of 0.15 gives an alpha of
                    // about 0.5.
                    alpha = (
                        lerp(
                            start = 0f,
                            stop = 1f,
                            fraction = 1f - (pageOffset * 3.3f).coerceIn(0f, 1f)
                        )
                    )
                }
                .clickNoIndication {
                    onItemClick(item, index)
                },
            item,
            selectedState.value
        )
    }
}
