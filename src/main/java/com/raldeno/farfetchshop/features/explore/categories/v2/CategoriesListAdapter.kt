/*
 * Shows a mixed list of mega-nav entries, using ExploreCategoriesVH for category entries and
 * SpotlightVH for spotlight entries. Taps are wrapped as OnClickCategory or OnClickSpotLight
 * events for the optional onItemClick callback, and every bind reports the bound entry to
 * onShowCategory.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.view.ViewGroup
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.MegaNav
import com.raldeno.domainmodels.menu.SpotlightMegaNav
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

class CategoriesListAdapter(
    private val onItemClick: ((OnClickMenuEvent) -> Unit)?,
    private val onShowCategory: (MegaNav) -> Unit,
    private val imageLoader: ImageLoader?
) : FFBaseRecyclerAdapter<MegaNavViewHolder<*>, MegaNav>() {
    /**
     * Category rows use type 0. Any other MegaNav subtype gets -1, which onCreateViewHolder also
     * serves with ExploreCategoriesVH but viewHolderBinding leaves unbound.
     */
    private val spotlightViewType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MegaNavViewHolder<*> {
        return when (viewType) {
            spotlightViewType -> SpotlightVH(parent, parent.context, imageLoader)
            else -> ExploreCategoriesVH(parent.context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mItems[position]) {
            is CategoryMegaNav -> 0
            is SpotlightMegaNav -> spotlightViewType
            else -> -1
        }
    }

    override fun viewHolderBinding(holder: MegaNavViewHolder<*>, position: Int) {
        val nav = mItems[position]
        when (nav) {
            is CategoryMegaNav ->
                (holder as ExploreCategoriesVH).bind(nav) { onClickCategory(it) }

            is SpotlightMegaNav ->
                (holder as SpotlightVH).bind(nav) { onClickSpotLight(it) }
        }

        // This runs on each bind, so an entry scrolled back into view is reported again.
        onShowCategory(nav)
    }

    private fun onClickCategory(nav: CategoryMegaNav) {
        // If onItemClick is null, the tap is dropped.
        onItemClick?.invoke(OnClickCategory(nav))
    }

    private fun onClickSpotLight(nav: SpotlightMegaNav) {
        onItemClick?.invoke(OnClickSpotLight(nav))
    }

}
