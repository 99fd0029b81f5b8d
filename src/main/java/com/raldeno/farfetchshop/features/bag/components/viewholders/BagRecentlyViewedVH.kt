/*
 * Shows a recently viewed products carousel as one bag row and keeps its horizontal scroll
 * position across rebinds and recycling. Each bind builds a per-position key, registers the inner
 * RecyclerView with the shared scroll state holder and loads a fresh adapter with the products
 * converted to DTOs. It restores the saved position last. Snap page changes and recycling both
 * save the position under the same key.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.branding.pdp.FFbRecommendationModule
import com.raldeno.branding.utils.visible
import com.raldeno.core.images.ImageManager
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.extensions.createLayoutParamsWith
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.components.BagAdapter
import com.raldeno.farfetchshop.features.recommendations.RecentlyViewedAdapter
import com.raldeno.farfetchshop.features.recommendations.RecommendationVH
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.mappers.search.productSummary.asDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class BagRecentlyViewedVH(
    private val parent: ViewGroup,
    private val adapterCallback: BagAdapter.Callback,
    private val scrollStateHolder: RecyclerViewScrollStateHolder,
    recommendationModuleLegacy: FFbRecommendationModule = FFbRecommendationModule(parent.context).apply {
        /**
         * The default module is built with a bottom margin of the spacing_C12 dimension.
         */
        layoutParams = resources.createLayoutParamsWith(bottomMarginRes = R.dimen.spacing_C12)
    }
) : BagVH<BagRecentlyViewedVH.Data, BagVH.Callback>(recommendationModuleLegacy),
    RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {
    // This is the scroll state key, set at the start of each bind, and reading it before the first
    // bind throws because it is lateinit.
    private lateinit var currentItem: String
    private val recommendationModule = recommendationModuleLegacy
    private val recyclerView: RecyclerView = recommendationModule.findViewById<RecyclerView>(R.id.recommendationModuleRecycleView)
    private var scrollListenerAdded = false
    override fun bind(item: Data, callback: BagVH.Callback) {
        // The key is built from the tag text and the adapter position, e.g. tag "bag" at position
        // 3 gives "bag_3", so each position keeps its own scroll state.
        currentItem = tag.toString().plus("_").plus(bindingAdapterPosition)
        scrollStateHolder.setupRecyclerView(recyclerView, this)

        recommendationModule.run {
            visible()
            setTitle(getString(com.raldeno.farfetchshop.R.string.recently_viewed_title_home_and_bag))
            hideActionButton()
            val adapter: FFBaseRecyclerAdapter<RecommendationVH, ProductSummaryDTO> = RecentlyViewedAdapter(
                ImageManager.with(context), { bindingAdapterPosition }, adapterCallback)
            adapter.setItems(item.productsList.asDTO())
            // The module view outlives binds, so this flag stops the save listener from being
            // added once per bind.
            if (!scrollListenerAdded) {
                addOnScrollListener(LinearSnapPageChangeListener { _ -> scrollStateHolder.saveScrollState(recyclerView, this@BagRecentlyViewedVH) })
                scrollListenerAdded = true
            }
            setAdapter(adapter)
        }

        // Restoring runs after setAdapter so the items exist when the position is applied.
        scrollStateHolder.restoreScrollState(recyclerView, this)
    }

    override fun getScrollStateKey(): String {
        return currentItem
    }

    override fun recycle() {
        scrollStateHolder.saveScrollState(recyclerView, this)
    }

    class Data(val productsList: List<ProductSummary>) : BagVH.RowData(BagVH.RowType.RECENTLY_VIEWED)

}
