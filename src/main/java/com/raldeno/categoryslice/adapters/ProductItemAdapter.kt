/*
 * Renders category product cards through a diffing ListAdapter that uses ProductItemDiffCallback.
 * The same CategoryPageActions object is handed to every holder on bind, so wishlist reads and
 * changes all go through it.
 */
package com.raldeno.categoryslice.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.ProductCardItem

class ProductItemAdapter(private val actions: CategoryPageActions) :
    ListAdapter<ProductCardItem, ProductItemVH>(ProductItemDiffCallback) {

    init {
        // When actions reports a wishlist change, only that row is redrawn; productIndex is passed
        // to notifyItemChanged, so it must be an adapter position.
        actions.setOnWishListListener { productIndex ->
            notifyItemChanged(productIndex)
        }
    }

    override fun onBindViewHolder(holder: ProductItemVH, position: Int) {
        holder.bind(getItem(position), actions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemVH {
        // Each card is built in code rather than inflated, with a medium thumbnail, non-full
        // height and a star as its action icon.
        val productCard =
            ProductCard(parent.context, thumbnailType = ProductCard.ThumbnailType.MEDIUM).apply {
                isFullHeight = false
                actionIcon.setImageDrawable(drawable(R.drawable.ic_star))
            }
        return ProductItemVH(productCard)
    }
}
