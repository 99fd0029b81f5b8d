/*
 * Binds product models to outfit product card rows through ListAdapter, which diffs each submitted
 * list with ProductItemsDiff. Every view holder gets the same actions object. At construction the
 * adapter registers itself as the wishlist update listener, so wishlist changes redraw either one
 * row or all rows.
 */
package com.raldeno.productslice.adapter.outfit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.adapter.productitems.ProductItemsDiff
import com.raldeno.productslice.databinding.ListItemOutfitProductCardBinding
import com.raldeno.productslice.model.ProductItemUiModel

/**
 * The lint check is silenced because a negative wishlist id deliberately triggers a full refresh.
 */
@SuppressLint("NotifyDataSetChanged")
class OutfitAdapter(val actions: ProductDetailActions) :
    ListAdapter<ProductItemUiModel, OutfitViewHolder>(ProductItemsDiff) {

    init {
        // A negative value refreshes the whole list, otherwise only that item
        actions.setWishlistUpdateListener { wishlistId ->
            if (wishlistId < 0) {
                notifyDataSetChanged()
            } else {
                // notifyItemChanged treats the value as an adapter position, so a non-negative
                // value must be a row index in the current list.
                notifyItemChanged(wishlistId)
            }
        }
    }

    override fun onBindViewHolder(holder: OutfitViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutfitViewHolder {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        val binding = ListItemOutfitProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OutfitViewHolder(
            binding,
            actions
        )
    }
}
