/*
 * Shows the bag's recommendations row, a titled module holding a horizontal product list, and
 * keeps that nested list's scroll position when the row is recycled and bound again. On each bind
 * the holder builds a key from its adapter position, registers the list with the shared
 * scroll-state holder, builds a fresh recommendation adapter, and then restores the saved
 * position. A page-settle listener, added once per holder, and recycle() both save the position
 * under the current key. Wishlist and item clicks go to the bag adapter's callback.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.ViewGroup
import android.widget.ImageView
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
import com.raldeno.farfetchshop.features.recommendations.RecommendationAdapter
import com.raldeno.farfetchshop.features.recommendations.RecommendationVH
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class BagRecommendationsVH(
    private val parent: ViewGroup,
    private val adapterCallback: BagAdapter.Callback,
    private val scrollStateHolder: RecyclerViewScrollStateHolder,
    private val recommendationModule: FFbRecommendationModule =
        FFbRecommendationModule(parent.context).apply {
            /**
             * The module is created here, so it gets its bottom margin from the spacing dimension
             * when it is built.
             */
            layoutParams = resources.createLayoutParamsWith(
                bottomMarginRes = R.dimen.spacing_C12
            )
        }
) : BagVH<BagRecommendationsVH.Data, BagVH.Callback>(
    recommendationModule
), RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

    private val recyclerView: RecyclerView =
        recommendationModule.findViewById(R.id.recommendationModuleRecycleView)

    // Key used to save and restore the nested list's scroll position
    private lateinit var currentItem: String

    // The page listener only reads stable fields, so it is registered once for this holder
    private var pageChangeListenerAdded = false

    // Reads the lateinit key, so bind() must set it before the scroll-state holder asks for it, or
    // the read throws.
    override fun getScrollStateKey(): String = currentItem

    override val tag: String
        get() = "BagRecommendationsVH"

    override fun bind(
        item: Data,
        callback: BagVH.Callback
    ) {
        // The key follows the row's position, for example "BagRecommendationsVH_3" for position 3,
        // so rows at different positions keep separate saved positions.
        currentItem = "${tag}_$bindingAdapterPosition"

        with(scrollStateHolder) {
            setupRecyclerView(recyclerView, this@BagRecommendationsVH)
        }

        val recommendationItems = item.productsList

        with(recommendationModule) {
            visible()
            setTitle(getString(com.raldeno.farfetchshop.R.string.user_recommendations_label))
            hideActionButton()
            // A new adapter is built on every bind, and its click lambdas capture this bind's
            // product list.
            val recommendationAdapter: FFBaseRecyclerAdapter<RecommendationVH, ProductSummary> = RecommendationAdapter(
                ImageManager.with(context),
                wishListListener = { productId, _, _ ->
                    recommendationItems.firstOrNull { it.id == productId }
                        ?.let { adapterCallback.onRecentlyViewedWishlistClick(it, bindingAdapterPosition) }
                },
                recommendationItemClickClickListener = object : RecommendationAdapter.RecommendationItemClickListener {
                    // The item's own position is ignored; only the product and its image view go
                    // to the callback.
                    override fun onItemRecommendationClick(product: ProductSummary, imageView: ImageView, position: Int) =
                        adapterCallback.onItemRecentlyViewedClick(product, imageView)
                },
                listener = null
            ).apply {
                setItems(recommendationItems)
            }
            // As in the recently viewed row, each settled page saves the scroll position.
            if (!pageChangeListenerAdded) {
                addOnScrollListener(LinearSnapPageChangeListener { _ ->
                    scrollStateHolder.saveScrollState(recyclerView, this@BagRecommendationsVH)
                })
                pageChangeListenerAdded = true
            }
            // The adapter is set before the restore call below, so the saved position is applied
            // to the items just bound.
            setAdapter(recommendationAdapter)
        }

        with(scrollStateHolder) {
            restoreScrollState(recyclerView, this@BagRecommendationsVH)
        }
    }

    override fun recycle() {
        // Saves the position under the key from the last bind before the holder is reused for
        // another row.
        scrollStateHolder.saveScrollState(recyclerView, this)
    }

    // Wraps the product list and tags it with the RECOMMENDATIONS row type.
    class Data(
        val productsList: List<ProductSummary>
    ) : BagVH.RowData(BagVH.RowType.RECOMMENDATIONS)
}
