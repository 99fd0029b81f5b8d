/*
 * Binds a loaded hero product-list module: a title, a subtitle, a call-to-action text and a nested
 * horizontal list of products. Only HeroListModule items in the LOADED state are claimed.
 * onCreateViewHolder gives each view its own HomeModulesListAdapter and routes the inner product,
 * wishlist and show-more clicks to the constructor callbacks. Product and CTA clicks pass the
 * outer holder's adapter position. bind later relies on that adapter being present, because it
 * casts it to push the module's data.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.home.units.FFbHomeProductListModule
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroListModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState
import com.raldeno.farfetchshop.utils.HomeUnitClickListenerAdapter
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder
import com.raldeno.home.domain.models.FFHomeUnit

class HeroProductListModuleTypeHolder(
    private val imageLoader: ImageLoader,
    internal val productListener: (productDescription: Pair<FFHomeUnitProduct, ImageView>, positionInCategory: Int) -> Unit,
    internal val wishlistListener: (productId: Int, action: Int, positionInList: Double) -> Unit,
    internal val ctaListener: ((categoryIndex: Int) -> Unit)
): FFMultiTypeHolder<HeroProductListModuleTypeHolder.VH, HeroListModule>() {

    inner class VH(val view: FFbHomeProductListModule) : FFMultiTypeAdapter.VH(view) {
        fun bind(item: HeroListModule) {
            view.title = title(view, item, item.reference, item.data)

            view.subtitle = subtitle(context = view, reference = item.reference, subtitle = item.subtitle)
            // The CTA counts only when it has a non-blank url.
            val hasCta = item.cta != null && !item.cta?.url.isNullOrBlank()
            val hasReference = item.reference != null
            view.cta = (
                when  {
                    // Either a valid CTA or a reference shows text. Example: cta null with a
                    // reference gives the shop_now string, while a cta with a blank url and no
                    // reference gives an empty string.
                    hasCta || hasReference -> item.cta?.text ?: view.resources.getString(R.string.shop_now)
                    else -> ""
                })

            (view.recyclerView.adapter as HomeModulesListAdapter).items = item.data
        }
    }

    override fun isViewType(obj: Any): Boolean =
        obj is HeroListModule && HomeModuleState.LOADED == obj.state

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val vh = VH(FFbHomeProductListModule(parent.context))
        // The closure is shared by the button and the inner show-more click, so both report the
        // same module index.
        val notifyCta : () -> Unit = {
            if (vh.adapterPosition != RecyclerView.NO_POSITION) ctaListener(vh.adapterPosition) }
        vh.view.recyclerView.adapter = HomeModulesListAdapter(HomeModuleType.PRODUCT_LIST, imageLoader, object : HomeUnitClickListenerAdapter() {
            override fun onProductSummaryClick(
                ffProductSummary: FFHomeUnitProduct,
                imageView: ImageView,
                unit: FFHomeUnit?
            ) {
                // The position passed is the module's row in the outer list, not the product's
                // index inside the inner list.
                if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                    this@HeroProductListModuleTypeHolder.productListener(Pair(ffProductSummary, imageView), vh.adapterPosition) }
            }

            override fun onWishListClick(index: Int, position: Int, value: Double) {
                // Wishlist clicks are forwarded unchanged, with no adapter-position check.
                this@HeroProductListModuleTypeHolder.wishlistListener(index, position, value)
            }

            override fun onShowMoreClick(customType: String) = notifyCta()
        })
        vh.view.buttonView.setOnClickListener { notifyCta() }
        return vh
    }

    override fun onBindViewHolder(item: HeroListModule, holder: VH?) {
        holder?.bind(item)
    }
}
