/*
 * Renders a loaded home module as a titled header with a CTA button above a horizontal, nested
 * RecyclerView of product cards. bind fills the header, builds a fresh ModulesListAdapter over the
 * item's children and wires product, show-more and wishlist taps back to HomeVHListener. The
 * nested list's scroll offset is kept in the shared RecyclerViewScrollStateHolder under a
 * per-position key. bind sets that key and restores the offset, and recycle saves it when the
 * adapter recycles the holder. Horizontal scrolling therefore survives the row leaving and
 * re-entering the screen.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.branding.ds.editorial.DSHomeProductListModule
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.HomeTrackingEvents
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroListUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class HeroProductListModuleTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val ctaListener: (position: Int) -> Unit,
    private val scrollStateHolder: RecyclerViewScrollStateHolder
) : FFMultiTypeHolder<HeroProductListModuleTypeHolder.VH, HeroListUIModel>() {

    override fun onBindViewHolder(item: HeroListUIModel, holder: VH?) {
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(parent, scrollStateHolder)
    }

    /**
     * Saving here, before the holder is rebound to another position, stores the offset under the
     * key of the position it is leaving.
     */
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    override fun isViewType(obj: Any): Boolean {
        // Modules in any state other than LOADED are not claimed, so they never reach this
        // holder's bind.
        return obj is HeroListUIModel && obj.state == HomeModuleState.LOADED
    }

    inner class VH(
        private val parent: ViewGroup,
        private val scrollStateHolder: RecyclerViewScrollStateHolder,
        private val view: DSHomeProductListModule = DSHomeProductListModule(parent.context),
    ) : FFMultiTypeAdapter.VH(view), RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

        /**
         * Scroll-state key; it is lateinit and only assigned in bind, so getScrollStateKey throws
         * if it is asked for before the first bind.
         */
        private lateinit var currentItem: String
        internal val recyclerView: RecyclerView
        private var pageChangeListener: LinearSnapPageChangeListener? = null

        init {
            recyclerView = this.view.findViewById(R.id.productListModuleRecyclerView)
        }

        fun bind(item: HeroListUIModel) {
            // Keyed by adapter position, so the row at position 3 stores its offset as
            // "HeroProductListModuleTypeHolderVH_3", and any item bound at that position shares
            // the entry.
            currentItem = "HeroProductListModuleTypeHolderVH_$bindingAdapterPosition"
            scrollStateHolder.setupRecyclerView(recyclerView, this)
            // The lambda reads bindingAdapterPosition when it runs, so the CTA and show-more taps
            // report the position at tap time.
            val ctaOnClick = { ctaListener.invoke(bindingAdapterPosition) }
            val moduleTitle = item.title

            view.apply {
                val titleString: String = this.title(moduleTitle, item.reference, item.children)
                title = titleString

                val subtitleString: String = this.subtitle(item.reference, item.subtitle)
                subtitle = subtitleString

                buttonView.setOnClickListener { ctaOnClick() }

                when {
                    // Because && binds tighter than ||, a CTA shows when the cta has a non-blank
                    // url or when a reference exists. With a null cta and a non-null reference, it
                    // falls back to the shop_now string. With a blank url and no reference, it is
                    // cleared to empty.
                    item.cta != null && item.cta.url.orEmpty().isNotBlank() || item.reference != null -> {
                        cta = item.cta?.text
                            ?: resources.getString(com.raldeno.farfetchshop.R.string.shop_now)
                    }
                    else -> {
                        cta = ""
                    }
                }
            }

            recyclerView.apply {
                isNestedScrollingEnabled = false
                val homeUnitClickListener = object : HomeUnitClickListener() {
                    override fun onProductSummaryClick(
                        ffProductSummary: FFHomeUnitProduct,
                        imageView: ImageView,
                        homeUnit: HomeUnitUIModel?
                    ) {
                        // Taps are ignored while the holder has no adapter position, for example
                        // during removal, so no event carries NO_POSITION.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener.trackVHInteraction(
                                HomeTrackingEvents.ContentModuleTapped(
                                    ContentTrackingEvent.ModuleTappedTrackingEvent(
                                        ContentTrackingId(item.id, item.splitModuleIndex)
                                    )
                                )
                            )
                            listener.productTapped(ffProductSummary, imageView)
                        }
                    }

                    override fun onShowMoreClick(customType: String) {
                        ctaOnClick()
                    }

                    override fun onWishListClick(productId: Int, merchantId: Int, price: Double) {
                        listener.wishListIconTapped(productId, merchantId, price, item.id)
                    }
                }
                // A new adapter and click listener are built on every bind so they capture the
                // current item's id and children.
                val modulesListAdapter = ModulesListAdapter(listener, imageLoader, homeUnitClickListener)
                modulesListAdapter.setItems(item.children)
                this.adapter = modulesListAdapter
                // The previous bind's listener is removed first; otherwise rebinding would stack
                // listeners and fire moduleLastPageVisible repeatedly for stale items.
                pageChangeListener?.let { removeOnScrollListener(it) }
                addOnScrollListener(
                    LinearSnapPageChangeListener {
                        listener.moduleLastPageVisible(item.id, item.type)
                    }.also { pageChangeListener = it }
                )
            }
            // Restoring runs after the new adapter is set, so the saved offset applies to the
            // freshly bound children.
            scrollStateHolder.restoreScrollState(recyclerView, this)
        }

        override fun getScrollStateKey(): String {
            return currentItem
        }

        fun recycle() {
            scrollStateHolder.saveScrollState(recyclerView, this)
        }
    }
}
