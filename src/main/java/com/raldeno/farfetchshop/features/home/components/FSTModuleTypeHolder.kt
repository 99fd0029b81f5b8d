/*
 * Shows a loaded hero FST module as a titled, horizontally scrolling nested list of cards. The
 * holder accepts only HeroFSTUIModel items in the LOADED state and creates one VH per row. Each
 * bind gives the module view a new FSTModulesListAdapter whose callbacks forward either to this
 * holder's lambdas or to the module's onFstModuleListener, then fills it with the module's cards.
 * The nested list's scroll position goes through the shared RecyclerViewScrollStateHolder: it is
 * restored at the end of bind and saved when the row is recycled, keyed by a string built from the
 * row's position.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.branding.ds.editorial.DSHomeFSTModule
import com.raldeno.contentapi.models.homepage.homemodules.CTACardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTType
import com.raldeno.contentapi.models.homepage.homemodules.ImageCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.HeroFSTUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.ui.viewholders.RecyclerViewScrollStateHolder

class FSTModuleTypeHolder(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val textCardListener: (textCardDTO: FSTCardDTO, position: Int) -> Unit,
    private val editorialCardListener: (imageCardDTO: ImageCardDTO, position: Int) -> Unit,
    private val scrollStateHolder: RecyclerViewScrollStateHolder
) : FFMultiTypeHolder<FSTModuleTypeHolder.VH, HeroFSTUIModel>() {

    inner class VH(
        private val parent: ViewGroup,
        private val scrollStateHolder: RecyclerViewScrollStateHolder,
        private val moduleView: DSHomeFSTModule = DSHomeFSTModule(parent.context)
    ) : FFMultiTypeAdapter.VH(moduleView),
        RecyclerViewScrollStateHolder.NestedRecyclerViewScrollStateKeyProvider {

        val rv: RecyclerView = moduleView.findViewById(R.id.fstModuleRecyclerView)

        /**
         * Set at the start of bind, before the scroll state holder is called, so getScrollStateKey
         * must not run before the first bind.
         */
        private lateinit var currentItem: String

        /**
         * Kept so the next bind can detach the listener that reports pages to the previously bound
         * module.
         */
        private var pageChangeListener: LinearSnapPageChangeListener? = null

        fun bind(module: HeroFSTUIModel) {
            // The key depends only on the outer row position, e.g. position 3 gives
            // "FSTModuleTypeHolderVH_3", so a different module later shown at that position uses
            // the same saved scroll entry.
            currentItem = "FSTModuleTypeHolderVH_$bindingAdapterPosition"
            scrollStateHolder.setupRecyclerView(rv, this)

            val title = module.title
            val ref = module.reference
            val children = module.children

            moduleView.title = moduleView.title(title, ref, children)
            moduleView.subtitle =
                moduleView.subtitle(
                    module.reference,
                    module.subtitle
                )
            moduleView.setAdapter(
                FSTModulesListAdapter(
                    listener = listener,
                    imageLoader = imageLoader,
                    textCardListener = { textCardDTO: FSTCardDTO, position: Int ->
                        textCardListener(textCardDTO, position)
                    },
                    editorialCardListener = { imageCardDTO: ImageCardDTO, position: Int ->
                        editorialCardListener(imageCardDTO, position)
                    },
                    onLookPressed = { imageCardDTO, position ->
                        module.onFstModuleListener?.onLookPressed(imageCardDTO, position)
                    },
                    onShareLookPressed = { imageCardDTO, position ->
                        module.onFstModuleListener?.onShareLookPressed(imageCardDTO, position)
                    }
                )
            )
            rv.isNestedScrollingEnabled = false
            // Without this removal each rebind would stack another listener, and earlier modules
            // would keep getting page-change callbacks.
            pageChangeListener?.let { rv.removeOnScrollListener(it) }
            val newPageChangeListener = LinearSnapPageChangeListener { page ->
                module.onFstModuleListener?.onPageChanged(page)
            }
            pageChangeListener = newPageChangeListener
            rv.addOnScrollListener(newPageChangeListener)
            // Relies on moduleView.setAdapter having installed the new adapter on rv.
            val adapter = rv.adapter as FSTModulesListAdapter

            // The CTA is appended to the list returned by calcCards itself. If calcCards returns
            // the same list on every call, the lastOrNull check keeps a rebind from adding a
            // second CTA. An empty dynamic module ends up showing only the CTA.
            val cards = module.calcCards
            // Dynamic modules end with a CTA card leading to the exclusive designers listing
            if (module.fstType == FSTType.DYNAMIC && cards.lastOrNull() !is CTACardDTO) {
                // The CTA carries a null first argument. The adapter's CtaVH shows the shop_now
                // string when the CTA text is missing or blank.
                cards.add(
                    CTACardDTO(
                        null,
                        ReferenceDTO(ReferenceType.MULTI_EXCLUSIVE_DESIGNERS, "")
                    )
                )
            }
            adapter.setItems(cards)
            // Restored only after setItems, so the list already has items to scroll to.
            scrollStateHolder.restoreScrollState(rv, this)
        }

        override fun getScrollStateKey(): String = currentItem

        fun recycle() {
            scrollStateHolder.saveScrollState(rv, this)
        }
    }

    override fun isViewType(obj: Any) =
        obj is HeroFSTUIModel && HomeModuleState.LOADED == obj.state

    override fun onBindViewHolder(
        item: HeroFSTUIModel,
        holder: VH?
    ) {
        // A null holder binds nothing.
        holder?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): VH =
        VH(parent, scrollStateHolder)

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        // Saves the nested list's scroll position under the current key before the row is reused.
        holder.recycle()
    }
}
