/*
 * Adapter for home-module rows that holds products, product CTAs and other entries such as posts
 * in one list. getItemViewType maps each item's class to a HomeItem value. onCreateViewHolder
 * builds the matching holder with the shared module type, image loader and click listener.
 * onBindViewHolder hands the raw item to the holder's bind. Setting items redraws the whole list.
 */
package com.raldeno.farfetchshop.views.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.CTAHomeVH
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.PostHomeVH
import com.raldeno.farfetchshop.views.adapters.viewholders.homeItems.ProductSummaryHomeVH

class HomeModulesListAdapter(private val moduleType: HomeModuleType,
                             private val imageLoader: ImageLoader,
                             private val onHomeUnitClickListener: OnHomeUnitClickListener) : RecyclerView.Adapter<HomeModulesListAdapter.HomeItemsVH>() {

    var items: List<Any> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(unit: HomeItemsVH, position: Int) {
        unit.bind(items[position])
    }


    /**
     * Any type value other than PRODUCT, CTA or POST falls back to a CTA holder.
     */
    override fun onCreateViewHolder(unit: ViewGroup, type: Int): HomeItemsVH =
            when (type) {
                HomeItem.PRODUCT.value -> {
                    ProductSummaryHomeVH(moduleType, imageLoader, onHomeUnitClickListener, unit)
                }
                HomeItem.CTA.value -> {
                    CTAHomeVH(moduleType, onHomeUnitClickListener, unit)
                }
                HomeItem.POST.value -> {
                    PostHomeVH(imageLoader, onHomeUnitClickListener, unit)
                }
                else -> {
                    CTAHomeVH(moduleType, onHomeUnitClickListener, unit)
                }
            }

    override fun getItemViewType(position: Int): Int {
        // The CTA check runs before the product check, so an item matching both is shown as a CTA;
        // anything else becomes a post row.
        return if (items[position] is FFHomeUnitProductSummaryCTA) {
            HomeItem.CTA.value
        } else if (items[position] is FFHomeUnitProduct) {
            HomeItem.PRODUCT.value
        } else {
            HomeItem.POST.value
        }
    }

    enum class HomeItem(val value: Int) {
        PRODUCT(0),
        CTA(1),
        EDITORIAL(2),
        POST(3)
    }

    abstract class HomeItemsVH(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        /**
         * Receives the item untyped; each subclass interprets it for its own row kind.
         */
        abstract fun bind(item: Any)
    }

}
