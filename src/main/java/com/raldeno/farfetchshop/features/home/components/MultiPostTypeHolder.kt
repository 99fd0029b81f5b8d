/*
 * Renders a home editorial module with more than two posts as a horizontal list inside a
 * DSHomeFSTModule view, and reports taps and page changes back to the home screen. The outer
 * holder creates VH instances, binds them to HeroEditorialUIModel items and saves their scroll
 * state when they are recycled. Each bind builds a new ModulesListAdapter. Its click callbacks
 * send a tracking event through HomeVHListener before passing the post or tap on. The nested
 * list's scroll offset is kept in the shared RecyclerViewScrollStateHolder under a key built from
 * the adapter position, so bind must set that key before the list is set up or restored.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.branding.ds.editorial.DSHomeFSTModule
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.features.home.HomeTrackingEvents
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroEditorialUIModel
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class MultiPostTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val onPostClickListener: (Int, EditorialPostDTO) -> Unit,
    private val scrollStateHolder: RecyclerViewScrollStateHolder,
) : FFMultiTypeHolder<MultiPostTypeHolder.VH, HeroEditorialUIModel>(){

    inner class VH(
        private val parent: ViewGroup,
        private val scrollStateHolder: RecyclerViewScrollStateHolder,
        val view: DSHomeFSTModule = DSHomeFSTModule(parent.context),
    ) : FFMultiTypeAdapter.VH(view), RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

        private val recyclerView = view.findViewById<RecyclerView>(R.id.fstModuleRecyclerView)
        /**
         * Key under which the nested list's scroll offset is saved and restored. currentItem is
         * lateinit and set only in bind, so this key can be read only after a bind.
         */
        override fun getScrollStateKey(): String = currentItem
        private lateinit var currentItem: String

        private lateinit var modulesListAdapter: ModulesListAdapter

        private var pageChangeListener: LinearSnapPageChangeListener? = null

        fun bind(module: HeroEditorialUIModel) {
            // For an item at adapter position 4 the key is "MultiPostTypeHolderVH_4", so saved
            // state follows the position, not the module content. It is set first because the
            // setup and restore calls read it through this provider.
            currentItem = "MultiPostTypeHolderVH_${bindingAdapterPosition}"
            scrollStateHolder.setupRecyclerView(recyclerView = recyclerView, this)
            // A mutable copy, so a CTA entry can be appended when the module has one.
            val list = module.modules.toMutableList<Any>()
            modulesListAdapter = ModulesListAdapter(
                listener,
                imageLoader,
                object : HomeUnitClickListener() {
                    override fun onEditorialPostClick(post: EditorialPostDTO) {
                        // A post tap is tracked with the module id, the split index and the post's
                        // tracking id, or an empty child id when any link in that chain is null.
                        // The post is then handed to onPostClickListener with this holder's
                        // position.
                        listener.trackVHInteraction(
                            HomeTrackingEvents.ContentModuleTapped(
                                ContentTrackingEvent.ModuleTappedTrackingEvent(
                                    moduleIdentification = ContentTrackingId(
                                        moduleId = module.id, module.splitModuleIndex
                                    ),
                                    childId = post.metadata?.tracking?.id ?: ""
                                )
                            )
                        )
                        onPostClickListener.invoke(bindingAdapterPosition, post)
                    }

                    override fun onShowMoreClick(customType: String) {
                        // Show-more taps are tracked with an empty child id, then reported as a
                        // tap on the whole module at this holder's position.
                        listener.trackVHInteraction(
                            HomeTrackingEvents.ContentModuleTapped(
                                ContentTrackingEvent.ModuleTappedTrackingEvent(
                                    moduleIdentification = ContentTrackingId(
                                        moduleId = module.id, module.splitModuleIndex
                                    ), childId = ""
                                )
                            )
                        )

                        listener.tapModule(bindingAdapterPosition)

                    }

                })
            modulesListAdapter.setItems(list)

            view.title = module.title
            view.subtitle = ""
            module.cta?.let { cta ->
                list.add(FFHomeUnitProductSummaryCTA(cta.text).apply {
                    setCtaBackgroundColor(
                        ContextCompat.getColor(
                            view.context, R.color.brand5
                        )
                    )
                })
            }
            view.recyclerView.adapter = modulesListAdapter
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = modulesListAdapter
            // The listener from the previous bind is removed first. Otherwise each rebind of a
            // reused holder would add another listener, and page changes would be reported once
            // per bind.
            pageChangeListener?.let { recyclerView.removeOnScrollListener(it) }
            recyclerView.addOnScrollListener(
                LinearSnapPageChangeListener(onPageChanged = {
                    listener.scrollToPosition(
                        position = bindingAdapterPosition, it, module
                    )
                }).also { pageChangeListener = it }
            )
            // Restored last, after the adapter is attached, so the saved offset applies to the new
            // contents.
            scrollStateHolder.restoreScrollState(recyclerView, this)
        }

        fun recycle() {
            // Saves the offset under the key from the last bind, so a later bind at the same
            // position can restore it.
            scrollStateHolder.saveScrollState(recyclerView, this)
        }
    }

    override fun onBindViewHolder(item: HeroEditorialUIModel, holder: VH?) {
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH {

        return VH(parent, scrollStateHolder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    override fun isViewType(obj: Any): Boolean {
        // Matches only models with three or more modules; for two or fewer it returns false.
        return obj is HeroEditorialUIModel && obj.modules.size > 2
    }
}
