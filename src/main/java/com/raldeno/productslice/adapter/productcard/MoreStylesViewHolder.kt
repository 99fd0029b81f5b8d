/*
 * Holds one more-style row. bindProduct passes only the product's imageUrl to the load extension
 * on ivMoreStyle, so no other product field is shown.
 */
package com.raldeno.productslice.adapter.productcard

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.productslice.databinding.ListItemMoreStyleBinding

class MoreStylesViewHolder(val binding: ListItemMoreStyleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindProduct(product: ProductItemUiModel) {
        binding.ivMoreStyle.load(product.imageUrl)
    }
}
