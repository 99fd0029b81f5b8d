/*
 * Shows the children of one home module in a list and picks a holder by the runtime class of each
 * entry. Product summary CTAs and products have their own holders, and every other entry is
 * treated as an editorial post. The holders get the listeners so they can report taps.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.HomeVHListener

/**
 * Horizontal list of a home module's children: products, a trailing CTA card and editorial posts.
 */
class ModulesListAdapter(
    private val homeListener: HomeVHListener? = null,
    private val imageLoader: ImageLoader,
    private val listener: HomeUnitClickListener,
) : RecyclerView.Adapter<ModulesListAdapter.HomeItemsVH>() {

    private var items: List<Any> = emptyList()

    /** Keeps the given list itself, so entries the caller appends later are shown too. */
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The CTA check comes before the product check, so an entry that is both a summary CTA and a
     * product is shown as a CTA.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is FFHomeUnitProductSummaryCTA -> HomeItem.CTA.ordinal
            is FFHomeUnitProduct -> HomeItem.PRODUCT.ordinal
            else -> HomeItem.POST.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemsVH =
        when (viewType) {
            // Any view type other than product or post falls back to the CTA holder.
            HomeItem.PRODUCT.ordinal -> ProductSummaryHomeVH(imageLoader, homeListener, listener, parent)
            HomeItem.POST.ordinal -> PostHomeVH(imageLoader, listener, parent)
            else -> CTAHomeVH(listener, parent)
        }

    override fun onBindViewHolder(holder: HomeItemsVH, position: Int) {
        holder.bind(items[position])
    }

    private enum class HomeItem { PRODUCT, CTA, POST }

    abstract class HomeItemsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }
}
