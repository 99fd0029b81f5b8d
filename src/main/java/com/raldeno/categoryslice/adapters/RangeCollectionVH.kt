/*
 * Binds a RangeCollectionWidget into a title plus a nested RangeAdapter list. A tap on a range
 * first logs analytics, then navigates to that range's product listing. Other CategoryUIModel
 * types are skipped, and their views are left unchanged.
 */
package com.raldeno.categoryslice.adapters

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.analytics.CategoryTrackingData
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemRangeCollectionBinding
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.navigations.NavigateParameter
import com.raldeno.categoryslice.model.RangeCollectionWidget
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName

internal class RangeCollectionVH(private val binding: ListItemRangeCollectionBinding) :
    CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        (uiModel as? RangeCollectionWidget)?.let {
            binding.tvTitle.setText(it.title)
            with(binding.rvRange) {
                // With no item animator, list updates from resubmitting on rebind appear without
                // animation.
                itemAnimator = null
                // The nested adapter is created once and then reused across binds, so a rebind
                // only submits the new list for diffing.
                adapter = adapter ?: RangeAdapter()
                (adapter as? RangeAdapter)?.submitList(it.rangeItems)
                // getOrNull drops taps at positions outside the bound widget's rangeItems instead
                // of throwing.
                onItemClick { _, position, _ ->
                    it.rangeItems.getOrNull(position)?.let { item ->
                        actions.analytic_onModuleClicked(
                            CategoryTrackingData.Localytics(
                                moduleTypeClicked = it.moduleType,
                                moduleClickedPosition = position + 1,
                                moduleTitleClicked = item.title,
                                entryType = it.entryType
                            )
                        )
                        // Navigation comes after the click is logged and opens the listing page
                        // with the range's data source and title.
                        actions.navigate(
                            NavigateParameter(
                                getPageName(R.string.page_listing),
                                uiModel = ProductListingParameter(item.dataSource),
                                title = item.title
                            )
                        )
                    }
                }
            }
        }
    }
}
