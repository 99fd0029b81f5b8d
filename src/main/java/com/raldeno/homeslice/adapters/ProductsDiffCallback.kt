/*
 * Tells DiffUtil when two product entries are the same item, by their productSummary id, and when
 * their contents match, by equals.
 */
package com.raldeno.homeslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.pandakit.recommendation.ProductDetail

class ProductsDiffCallback : DiffUtil.ItemCallback<ProductDetail>() {

    override fun areContentsTheSame(oldItem: ProductDetail, newItem: ProductDetail): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ProductDetail, newItem: ProductDetail): Boolean {
        // An old item with a null id never matches, so DiffUtil handles it as a removal plus an
        // insertion rather than a move.
        return oldItem.productSummary?.id != null && oldItem.productSummary?.id == newItem.productSummary?.id
    }
}
