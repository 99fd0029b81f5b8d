/*
 * Renders the category page as a list of CategoryUIModel rows. Each model's viewType is a layout
 * resource id. getItemViewType returns that id, and onCreateViewHolder maps it to the holder for
 * that layout. onBindViewHolder then passes the model and the shared actions to the holder's bind.
 * ContentDiffCallback decides how new lists are diffed against the current one.
 */
package com.raldeno.categoryslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.appkit.logger.Logger
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemBannerBinding
import com.raldeno.categoryslice.databinding.ListItemBannerCollectionBinding
import com.raldeno.categoryslice.databinding.ListItemBrandBinding
import com.raldeno.categoryslice.databinding.ListItemCategoryCollectionBinding
import com.raldeno.categoryslice.databinding.ListItemRangeCollectionBinding
import com.raldeno.categoryslice.databinding.ListItemShopRecommendationBinding
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.categoryslice.viewmodel.CategoryPageViewModel

internal class CategoryContentAdapter(
    private val actions: CategoryPageActions
) : ListAdapter<CategoryUIModel, CategoryViewHolder>(ContentDiffCallback) {
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Each holder checks the model's type itself, so a model of the wrong type leaves the row
        // unbound.
        holder.bind(getItem(position), actions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch inflates the binding for the layout whose id is the view type, with
        // attachToParent false because RecyclerView adds the view itself.
        return when (viewType) {
            R.layout.list_item_shop_recommendation -> {
                val binding = ListItemShopRecommendationBinding.inflate(inflater, parent, false)
                ShopRecommendationVH(binding)
            }

            R.layout.list_item_brand -> {
                val binding = ListItemBrandBinding.inflate(inflater, parent, false)
                BrandVH(binding)
            }

            R.layout.list_item_banner -> {
                val binding = ListItemBannerBinding.inflate(inflater, parent, false)
                BannerVH(binding)
            }

            R.layout.list_item_banner_collection -> {
                val binding = ListItemBannerCollectionBinding.inflate(inflater, parent, false)
                val vp = binding.root
                // The view model reaches the view once at creation, not on each bind. It stays
                // null when actions is some other CategoryPageActions.
                vp.viewModel = actions as? CategoryPageViewModel
                BannerCollectionVH(binding)
            }

            R.layout.list_item_category_collection -> {
                val binding = ListItemCategoryCollectionBinding.inflate(inflater, parent, false)
                CategoryCollectionVH(binding)
            }

            R.layout.list_item_range_collection -> {
                val binding = ListItemRangeCollectionBinding.inflate(inflater, parent, false)
                RangeCollectionVH(binding)
            }

            else -> {
                // An unknown id is logged at debug level and gets an empty View instead of
                // throwing.
                Logger.debug("Unsupported view type, $viewType")
                FallbackVH(View(parent.context))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A model whose id matches no branch above ends in the fallback holder.
        return getItem(position).viewType
    }
}
