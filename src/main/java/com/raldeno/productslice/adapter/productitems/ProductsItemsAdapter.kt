/*
 * Shows product models in brand story example product rows, diffed by ProductItemsDiff. The
 * showBlendColor flag is fixed at construction and decides whether every row's thumbnail gets a
 * blend color.
 */
package com.raldeno.productslice.adapter.productitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ListItemBrandStoryExampleProductBinding
import com.raldeno.productslice.model.ProductItemUiModel

/**
 * Currently reuse the list_item_brand_story_example_product, so we use the name ProductsItemsAdapter
 */
class ProductsItemsAdapter(private val showBlendColor: Boolean = true) :
    ListAdapter<ProductItemUiModel, ProductsItemsViewHolder>(ProductItemsDiff) {

    override fun onBindViewHolder(holder: ProductsItemsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsItemsViewHolder {
        val binding = ListItemBrandStoryExampleProductBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Set once at row creation rather than in bind, because the flag is the same for every row
        // of this adapter.
        binding.root.apply {
            // When showBlendColor is true, fill6 is resolved to a color int; when it is false, the
            // blend color is cleared to null.
            thumbnailBlendColor = if (showBlendColor) R.color.fill6.colorInt() else null
        }
        return ProductsItemsViewHolder(binding)
    }
}
