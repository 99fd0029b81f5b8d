/*
 * Adapter for a RecyclerView that mixes text cards, image cards and products in one untyped list.
 * Each item's class picks a view type, and that type chooses both the holder built in
 * onCreateViewHolder and the cast done in onBindViewHolder, so both must agree with
 * getItemViewType. Click handling is attached once per holder when it is created. It looks the
 * item up by adapter position at tap time, so it reads the current list. Replacing items refreshes
 * the whole list.
 */
package com.raldeno.farfetchshop.views.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.home.items.FFbHomeProductCard
import com.raldeno.contentapi.models.homepage.homemodules.ImageCard
import com.raldeno.contentapi.models.homepage.homemodules.TextCard
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst.FSTEditorialVH
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst.FSTProductVH
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.fst.FSTTextVH

class FSTModulesListAdapter(
    private val imageLoader: ImageLoader,
    private val productListener: (Pair<FFHomeUnitProduct, ImageView>) -> Unit,
    private val wishlistListener: (Int, Int, Double) -> Unit,
    private val textCardListener: (TextCard) -> Unit,
    private val editorialCardListener: (ImageCard) -> Unit
) : RecyclerView.Adapter<FSTModulesListAdapter.VH>() {
    /**
     * Only assignment notifies the adapter. There is no per-item diff, so every visible row is
     * rebound.
     */
    var items: List<Any> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a TextCard nor an ImageCard is treated as a product; for
        // example, an FFHomeUnitProduct gives type 0.
        return when (items[position]) {
            is TextCard -> HomeItem.TEXT.value
            is ImageCard -> HomeItem.EDITORIAL.value
            else -> HomeItem.PRODUCT.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): VH {
        return if (type == HomeItem.TEXT.value) {
            FSTTextVH(parent).bindClickListener {
                val items = items[it.adapterPosition] as TextCard
                textCardListener.invoke(items)
            }
        } else if (type == HomeItem.EDITORIAL.value) {
            FSTEditorialVH(parent, imageLoader).bindClickListener {
                val items = items[it.adapterPosition] as ImageCard
                editorialCardListener.invoke(items)

            }
        } else {
            FSTProductVH(parent, imageLoader, wishlistListener).bindClickListener {
                val items = items[it.adapterPosition] as FFHomeUnitProduct
                // The product row's root view is expected to be an FFbHomeProductCard; its image
                // view is passed to the listener together with the product.
                val productImageView = (it.itemView as FFbHomeProductCard).productImageView
                productListener.invoke(Pair(items, productImageView!!))
            }
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        val type = getItemViewType(position)
        val item = items[position]
        if (type == HomeItem.TEXT.value) {
            (vh as FSTTextVH).bind(item as TextCard)
        } else if (type == HomeItem.EDITORIAL.value) {
            (vh as FSTEditorialVH).bind(item as ImageCard)
        } else {
            (vh as FSTProductVH).bind(item as FFHomeUnitProduct)
        }
    }

    private fun VH.bindClickListener(listener: (VH) -> Unit): VH {
        this.itemView.setOnClickListener {
            // Clicks during a removal or before layout report NO_POSITION, so they are dropped
            // instead of indexing the list with -1.
            if (this.adapterPosition != RecyclerView.NO_POSITION)
                listener.invoke(this)
        }
        return this
    }

    enum class HomeItem(val value: Int) {
        PRODUCT(0),
        TEXT(1),
        EDITORIAL(2)
    }

    abstract class VH(itemView: View): RecyclerView.ViewHolder(itemView)
}
