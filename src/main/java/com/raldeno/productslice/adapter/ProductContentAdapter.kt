/*
 * Shows the product detail page as a RecyclerView list of PDPUiModel rows, with ListAdapter
 * diffing each new list through PDPDiffCallback. Each item's viewType is a layout resource ID,
 * which onCreateViewHolder maps to the matching binding and PDPViewHolder subclass. Binding hands
 * the holder its item and both view models, and holders are unbound when recycled before being
 * reused for another position.
 */
package com.raldeno.productslice.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.taskbanner.TaskViewModel
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ListItemDetailInfoBinding
import com.raldeno.productslice.databinding.ListItemMainProductInfoBinding
import com.raldeno.productslice.databinding.ListItemNoticeBinding
import com.raldeno.productslice.databinding.ListItemOutfitBinding
import com.raldeno.productslice.databinding.ListItemProductCardHeaderBinding
import com.raldeno.productslice.databinding.ListItemRecommendationNBrandBinding
import com.raldeno.productslice.model.PDPUiModel
import com.raldeno.productslice.viewmodel.ProductDetailViewModel

class ProductContentAdapter(
    private val productDetailViewModel: ProductDetailViewModel,
    private val favBrandsVm: FavouriteBrandsSharedViewModel,
    private val taskVm: TaskViewModel
) : ListAdapter<PDPUiModel, PDPViewHolder>(PDPDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PDPViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is the layout ID, so a new row kind needs both a PDPUiModel viewType and a
        // branch here; any other value throws IllegalStateException.
        return when (viewType) {
            R.layout.list_item_product_card_header -> PDPViewHolder.ProductCardHeaderViewHolder(
                ListItemProductCardHeaderBinding.inflate(layoutInflater, parent, false)
            )
            // The main info row is the only holder given the gamification channel and the task
            // view model at creation.
            R.layout.list_item_main_product_info -> PDPViewHolder.MainInfoVH(
                ListItemMainProductInfoBinding.inflate(layoutInflater, parent, false),
                productDetailViewModel.gamificationChannel,
                taskVm
            )
            R.layout.list_item_outfit -> PDPViewHolder.OutfitViewHolder(
                ListItemOutfitBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.list_item_detail_info -> PDPViewHolder.DetailInfoViewHolder(
                ListItemDetailInfoBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
            R.layout.list_item_recommendation_n_brand -> PDPViewHolder.RecommendationAndBrandStoryViewHolder(
                ListItemRecommendationNBrandBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.list_item_notice -> PDPViewHolder.NoticeViewHolder(
                ListItemNoticeBinding.inflate(layoutInflater, parent, false)
            )
            else -> throw IllegalStateException("Not supported")
        }
    }

    override fun onBindViewHolder(holder: PDPViewHolder, position: Int) {
        // favBrandsVm reaches holders at each bind rather than at creation.
        holder.bind(getItem(position), productDetailViewModel, favBrandsVm)
    }

    override fun onViewRecycled(holder: PDPViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the layout resource ID stored on the item, which onCreateViewHolder reads back
        // as viewType.
        return getItem(position).viewType
    }
}
