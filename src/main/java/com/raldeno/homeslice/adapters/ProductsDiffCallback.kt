package com.raldeno.homeslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.pandakit.recommendation.ProductDetail

class ProductsDiffCallback : DiffUtil.ItemCallback<ProductDetail>() {

    /**
     * Returns true only when both items are equal.
     */
    override fun a(oldItem: ProductDetail, newItem: ProductDetail): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: ProductDetail, newItem: ProductDetail): Boolean {
        // Returns true when the summary ids match. A null old id never matches.
        return oldItem.summary?.id != null && oldItem.summary?.id == newItem.summary?.id
    }
}
