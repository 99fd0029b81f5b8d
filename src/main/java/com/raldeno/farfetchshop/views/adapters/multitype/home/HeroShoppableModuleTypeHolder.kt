/*
 * Binds a loaded hero shoppable home module to an FFbHomeHeroShoppableModule view that holds a
 * title, subtitle, call-to-action button, hero image and a nested product list. The nested
 * HomeModulesListAdapter and all click listeners are set up once in onCreateViewHolder, while bind
 * only refreshes texts, the image and the nested list's items. Product and module clicks report
 * the holder's current adapter position, read at click time.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.home.units.FFbHomeHeroShoppableModule
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.core.images.CacheStrategy
import com.raldeno.core.images.ImageLoader
import com.raldeno.domain.models.FFHomeUnitProduct
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroShoppableModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState
import com.raldeno.farfetchshop.utils.HomeUnitClickListenerAdapter
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter
import com.raldeno.farfetchshop.views.adapters.HomeModulesListAdapter
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder
import com.raldeno.home.domain.models.FFHomeUnit

class HeroShoppableModuleTypeHolder(
    private val imageLoader: ImageLoader,
    private val productListener: (Pair<FFHomeUnitProduct, ImageView>, position: Int) -> Unit,
    private val wishlistListener: (productId: Int, favouriteId: Int, price: Double) -> Unit,
    private val globalListener: (position: Int) -> Unit
) : FFMultiTypeHolder<HeroShoppableModuleTypeHolder.VH, HeroShoppableModule>() {

    /**
     * Only items in the LOADED state match, so this holder never draws a module in any other
     * state.
     */
    override fun isViewType(obj: Any): Boolean =
        obj is HeroShoppableModule && HomeModuleState.LOADED == obj.state

    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val view = FFbHomeHeroShoppableModule(parent.context)
        val vh = VH(view)
        // Shared by the image and the button: opens the whole module
        val function: () -> Unit = {
            if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                globalListener.invoke(vh.adapterPosition)
            }
        }
        // The nested adapter is created once per view holder and reused; each bind swaps its items
        // instead of building a new adapter.
        vh.view.recyclerView.adapter = HomeModulesListAdapter(
            HomeModuleType.PRODUCT_LIST, imageLoader, object : HomeUnitClickListenerAdapter() {
                override fun onProductSummaryClick(
                    ffProductSummary: FFHomeUnitProduct,
                    imageView: ImageView,
                    unit: FFHomeUnit?,
                ) {
                    // Adapter position is NO_POSITION (-1) while the row is being removed or laid
                    // out, and the guard keeps -1 from reaching the listener.
                    if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                        productListener.invoke(ffProductSummary to imageView, vh.adapterPosition)
                    }
                }

                // Wishlist clicks carry their own product data and do not depend on this row's
                // position, so they are passed on without a position check.
                override fun onWishListClick(productId: Int, favouriteId: Int, price: Double) {
                    wishlistListener.invoke(productId, favouriteId, price)
                }

                // The custom type is ignored, and "show more" opens the whole module, just like
                // the image and button do.
                override fun onShowMoreClick(customType: String) {
                    if (vh.adapterPosition != RecyclerView.NO_POSITION) {
                        globalListener.invoke(vh.adapterPosition)
                    }
                }
            })
        view.image.setOnClickListener { function.invoke() }
        view.button.setOnClickListener { function.invoke() }
        return vh
    }

    override fun onBindViewHolder(item: HeroShoppableModule, holder: VH?) {
        holder?.bind(item)
    }

    inner class VH(val view: FFbHomeHeroShoppableModule) : FFMultiTypeAdapter.VH(view) {
        fun bind(item: HeroShoppableModule) {
            // Title and subtitle share the module's text colour.
            view.setTitle(
                title(view, item, item.reference, item.data),
                item.textColor
            )
            view.setSubtitle(
                subtitle(view, item.reference, item.subtitle),
                item.textColor
            )
            // A missing CTA and a CTA whose text is null, empty or whitespace both fall back to
            // the shop_now string; for example, text "  " becomes null in the let, so the elvis
            // supplies the fallback.
            view.cta = (
                item.cta?.let {
                    if (!it.text.isNullOrBlank()) {
                        it.text
                    } else {
                        null
                    }
                } ?: view.resources.getString(R.string.shop_now)
            )
            // Only the first image is shown; a null or empty image list passes null to the loader.
            imageLoader.load(item.images?.firstOrNull()).dontAnimate()
                .cacheStrategy(CacheStrategy.SOURCE).into(view.image)
            (view.recyclerView.adapter as HomeModulesListAdapter).items = item.data
        }
    }
}
