/*
 * Binds a loaded hero shoppable home module: a hero image, a title, a subtitle, call-to-action
 * text and a nested horizontal RecyclerView of the module's child units. The outer holder creates
 * VH instances that all share one RecyclerViewScrollStateHolder. Each bind sets up the nested
 * list, attaches a new ModulesListAdapter and a page-change scroll listener, and then restores the
 * nested scroll position under a key built from the adapter position. Recycling saves the position
 * under that same key. Taps on the image, the button, products and show-more go to HomeVHListener,
 * most of them after a ContentModuleTapped tracking event, and snapping to a new page tracks
 * HorizontalChildTapped.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.branding.ds.editorial.DSHomeHeroShoppableModule
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.HomeTrackingEvents
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeUnitUIModel
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class HeroShoppableModuleTypeHolder(
    private val homeListener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val scrollStateHolder: RecyclerViewScrollStateHolder
) : FFMultiTypeHolder<HeroShoppableModuleTypeHolder.VH, HeroShoppableUIModel>() {

    override fun onBindViewHolder(item: HeroShoppableUIModel, holder: VH?) {
        item.let { holder?.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        return VH(parent, scrollStateHolder)
    }

    /**
     * Saves the nested list's scroll offset before the view is reused, so a later bind at the same
     * position can restore it.
     */
    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * Only a HeroShoppableUIModel in the LOADED state matches, so the same model in any other
     * state is not handled here.
     */
    override fun isViewType(obj: Any): Boolean {
        if (obj is HeroShoppableUIModel && HomeModuleState.LOADED == obj.state) {
            return true
        }
        return false
    }

    /**
     * This is an inner class so its callbacks can reach the outer holder's homeListener and
     * imageLoader. By default moduleView is a new DSHomeHeroShoppableModule built from the
     * parent's context, and it is passed to the base VH as the item view.
     */
    inner class VH(
        private val parent: ViewGroup,
        private val scrollStateHolder: RecyclerViewScrollStateHolder,
        private val moduleView: DSHomeHeroShoppableModule = DSHomeHeroShoppableModule(parent.context)
    ) : FFMultiTypeAdapter.VH(moduleView),
            RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

        /**
         * The nested list is looked up once per holder and reused on every bind.
         */
        private val recyclerView: RecyclerView = moduleView.findViewById(R.id.shoppableModuleRecyclerView)
        /**
         * This is set at the start of bind, so the scroll-state key must not be read before the
         * first bind.
         */
        private lateinit var currentItem: String
        /**
         * The listener is kept so that the next bind can remove it first; otherwise listeners
         * would pile up and each page change would be tracked several times.
         */
        private var pageChangeListener: LinearSnapPageChangeListener? = null
        override fun getScrollStateKey(): String = currentItem

        fun bind(module: HeroShoppableUIModel) {

            // The key follows the position, not the module: position 3 gives
            // "HeroShoppableModuleTypeHolderVH_3". A module that moves to another position
            // therefore gets a different saved scroll state.
            currentItem = "HeroShoppableModuleTypeHolderVH_$bindingAdapterPosition"
            scrollStateHolder.setupRecyclerView(recyclerView, this)
            // The image and the button share this handler. The check drops taps that arrive after
            // the holder has left the adapter (NO_POSITION).
            val listener = {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    homeListener.tapModule(bindingAdapterPosition)
                }
            }

            moduleView.image.setOnClickListener {
                homeListener.trackVHInteraction(HomeTrackingEvents.ContentModuleTapped(ContentTrackingEvent.ModuleTappedTrackingEvent(ContentTrackingId(module.id, module.splitModuleIndex), "")))
                listener()
            }
            moduleView.button.setOnClickListener {
                homeListener.trackVHInteraction(HomeTrackingEvents.ContentModuleTapped(ContentTrackingEvent.ModuleTappedTrackingEvent(ContentTrackingId(module.id, module.splitModuleIndex), "")))
                listener()
            }

            // A null or empty image list loads null.
            imageLoader
                    .load(module.images?.firstOrNull())
                    .dontAnimate()
                    .cacheStrategy(CacheStrategy.SOURCE)
                    .into(moduleView.image)

            moduleView.setTitle(
                    titleText = moduleView.title(module.title, module.reference, module.children),
                    titleColor = module.textColor
            )
            moduleView.setSubtitle(
                    subtitleText = moduleView.subtitle(module.reference, module.subtitle),
                    subtitleColor = module.textColor
            )
            // The module's CTA text is used when it is neither null nor blank, and the not-null
            // assertions follow from that check. A null cta, a null text, "" or "   " all fall
            // back to the shop_now string.
            moduleView.cta =
                    if (module.cta?.text.isNullOrBlank().not()) module.cta!!.text!!
                    else moduleView.resources.getString(com.raldeno.farfetchshop.R.string.shop_now)

            // The nested list does not take part in nested scrolling with its parents.
            recyclerView.isNestedScrollingEnabled = false
            // A new adapter is built on every bind, so its callbacks capture this bind's module
            // and report the current module id.
            val adapter = ModulesListAdapter(
                    homeListener,
                    imageLoader, object : HomeUnitClickListener() {

                // The module id is passed along with the product, merchant and price.
                override fun onWishListClick(productId: Int, merchantId: Int, price : Double) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        homeListener.wishListIconTapped(productId, merchantId, price, module.id)
                    }
                }

                override fun onProductSummaryClick(ffProductSummary: FFHomeUnitProduct, imageView: ImageView, homeUnit: HomeUnitUIModel?) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        homeListener.trackVHInteraction(HomeTrackingEvents.ContentModuleTapped(ContentTrackingEvent.ModuleTappedTrackingEvent(ContentTrackingId(module.id, module.splitModuleIndex), "")))
                        homeListener.productTapped(ffProductSummary, imageView)
                    }
                }

                // customType is ignored. This opens the whole module, like an image tap, but sends
                // no tracking event.
                override fun onShowMoreClick(customType: String) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        homeListener.tapModule(bindingAdapterPosition)
                    }
                }
            })

            adapter.setItems(module.children)
            recyclerView.adapter = adapter

            // Removes the listener from the previous bind before the new one is added.
            pageChangeListener?.let { recyclerView.removeOnScrollListener(it) }
            pageChangeListener = LinearSnapPageChangeListener {
                        homeListener.trackVHInteraction(
                                HomeTrackingEvents.HorizontalChildTapped(
                                        ContentTrackingId(module.id, module.splitModuleIndex), ""
                                )
                        )
                    }.also { recyclerView.addOnScrollListener(it) }

            // The restore runs after the adapter and its items are in place, so the list has
            // content to scroll to.
            scrollStateHolder.restoreScrollState(recyclerView, this)
        }

        fun recycle() {
            scrollStateHolder.saveScrollState(recyclerView, this)
        }
    }
}
