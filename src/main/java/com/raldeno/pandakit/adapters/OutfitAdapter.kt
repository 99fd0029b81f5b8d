/*
 * ListAdapter for a grid of GridItemUiModel items, diffed with OutfitItemsDiff. All items share
 * the default view type. Each holder wraps a ComposeView and gets the wishlist and promo-style
 * flows plus the click callbacks, and onBindViewHolder only hands it the item at its position.
 */
package com.raldeno.pandakit.adapters

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class OutfitAdapter(
    val wishListFlow: Flow<Set<String>>,
    val promoStyleFlow: StateFlow<GradientSpanStyle>,
    val onClickProductCard: (ProductItemUiModel, Int) -> Unit,
    val onClickWishListBtn: (String, String?, Boolean, Double) -> Unit,
    val onClickDiscoveryContent: ((ContentFeedsUiState, Int) -> Unit)?,
) : ListAdapter<GridItemUiModel, OutfitViewHolder>(OutfitItemsDiff) {
    override fun onBindViewHolder(holder: OutfitViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutfitViewHolder {
        return OutfitViewHolder(
            ComposeView(parent.context).apply {
                // Full width with wrapped height, so the composed content sets the row height.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            },
            wishListFlow,
            promoStyleFlow,
            onClickProductCard,
            onClickWishListBtn,
            onClickDiscoveryContent,
        )
    }
}
