/*
 * Shows the widget's shops in a two-column BannerTiles grid. Each bind resubmits the shops and
 * installs a tap handler tied to that widget.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemShopRecommendationBinding
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.categoryslice.model.ShopRecommendationWidget

/** A [ShopRecommendationWidget] as a grid of shop tiles; a tapped shop is tracked (1-based) and opened. */
internal class ShopRecommendationVH(binding: ListItemShopRecommendationBinding) : CategoryViewHolder(binding.root) {
    private val tiles = BannerTiles(binding.root, SPAN_COUNT)

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        val widget = uiModel as? ShopRecommendationWidget ?: return
        tiles.submit(widget.shops)
        // The handler captures this bind's widget, so a tap looks up the shop in the list bound
        // last. A position past its end does nothing.
        tiles.onTileClick = { _, position, _ ->
            widget.shops.getOrNull(position)?.let { shop ->
                actions.onCategoryClicked(shop, position + 1)
                actions.deepLinkNavigate(shop.deepLink, shop.title, shop.isExternal)
            }
        }
    }

    private companion object {
        const val SPAN_COUNT = 2
    }
}
