/*
 * Shows product items in a RecyclerView. ListAdapter diffs each submitted list with
 * ProductItemsDiff, each row gets a MoreStylesViewHolder wrapping an inflated
 * ListItemMoreStyleBinding, and the item at each position is passed to bindProduct.
 */
package com.raldeno.productslice.adapter.productcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.databinding.ListItemMoreStyleBinding

class MoreStyleAdapter : ListAdapter<ProductItemUiModel, MoreStylesViewHolder>(ProductItemsDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreStylesViewHolder {
        // attachToParent is false because RecyclerView adds the row itself; parent still supplies
        // layout params.
        val binding = ListItemMoreStyleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MoreStylesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreStylesViewHolder, position: Int) {
        holder.bindProduct(getItem(position))
    }
}
