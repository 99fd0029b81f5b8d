/*
 * Renders one thumbnail per index from the given list as a 36 by 48 dp cropped GlideAsyncImage. A
 * tap records an interaction and then passes the item and its index to onMoreStyleClick. When more
 * than half of the image is visible, an impression is recorded together with the whole list.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.pandakit.automation.withIndex
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.automation.ProductDetailContentDescription

@Suppress("FunctionName")
class MoreStyleItemContent(
    private val list: List<ProductItemUiModel>,
    private val onMoreStyleClick: (ProductItemUiModel, Int) -> Unit,
    private val searchTerm: String?,
    private val targetId: String?
) {
    @Suppress("KotlinConstantConditions")
    @Composable
    fun LazyItemScope.MoreStyleItem(index: Int) {
        // An index outside the list renders nothing instead of throwing.
        val item = list.getOrNull(index) ?: return
        GlideAsyncImage(
            model = item.imageUrl,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(width = 36.dp, height = 48.dp)
                .clickNoIndication {
                    analytics_onMoreStyleInteracted()
                    onMoreStyleClick(item, index)
                }
                .setContentDesc(
                    ProductDetailContentDescription.IV_MORE_STYLE_COVER.withIndex(1 + index)
                )
                .onMoreThanHalfVisible {
                    // The reported position is shifted by one when searchTerm is set. For example,
                    // index 2 is reported as 3 with a search term and as 2 without one. A null
                    // targetId is sent as an empty string.
                    analytics_onMoreStyleImpressed(
                        index + if (searchTerm != null) 1 else 0,
                        targetId.orEmpty(),
                        searchTerm,
                        list
                    )
                }
        )
    }
}
