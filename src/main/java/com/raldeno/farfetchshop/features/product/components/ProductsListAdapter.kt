/*
 * Feeds a product grid that places a repeating sales banner between product cards, on top of a
 * header-and-footer recycler adapter. When a banner is set, the view type, item lookup and item
 * count all work from its frequency. Every nonzero position divisible by the frequency shows the
 * banner, and the other positions are shifted back to their index in the stored list. Product
 * cards are bound with a flag saying whether their merchant is in the owned set, so that set must
 * be supplied before binding for the flag to show.
 */
package com.raldeno.farfetchshop.features.product.components

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.widgets.product.DSProductListingCard
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener
import com.raldeno.farfetchshop.features.listing.components.FFProductListingPageCellHolder
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter

class ProductsListAdapter(
    context: Context,
    imageLoader: ImageLoader,
    products: List<ProductSummary> = emptyList(),
    private val listAdapterListener: ProductListAdapterListener,
    private val bannerProductListAdapterListener: BannerProductListAdapterListener
) : FFHeaderFooterRecyclerAdapter<RecyclerView.ViewHolder, ProductSummary>(
    context,
    imageLoader
) {

    companion object {
        /**
         * Negative, so the wishlist refresh, which only rebinds view types of zero or above, never
         * rebinds a banner slot.
         */
        const val SALES_BANNER_TYPE = -3
    }

    private var ownedByMerchantsIds: Set<Int> = HashSet()
    /**
     * Assigning this sends no change notification, so the counts, positions and view types on
     * screen only follow it after the list is refreshed.
     */
    var banner: ListBannerUIModel? = null

    init {
        addAll(products)
    }

    // Positions shift by one for every banner shown before them
    override fun getItem(position: Int): ProductSummary? {
        banner?.let {
            // With frequency 5, position 7 gives offset 1 and reads stored item 6. Position 0 is
            // kept at offset 0, so the first row is never shifted.
            val offset = if (position == 0) 0 else position / it.frequency
            return super.getItem(position - offset)
        }
        return super.getItem(position)
    }

    override fun getItemCount(): Int {
        // One banner per banner slot that has an item after it: 12 items at frequency 5 add 2 banners.
        val bannerCount = if (banner != null && mItems.isNotEmpty()) {
            (mItems.size - 1) / (banner!!.frequency - 1).coerceAtLeast(1)
        } else 0
        return super.getItemCount() + bannerCount
    }

    override fun getItemViewType(position: Int): Int {
        banner?.let {
            // Position 0 is excluded, so a banner never opens the list. With frequency 5, banners
            // sit at positions 5, 10 and 15.
            if (position != 0 && position % it.frequency == 0) {
                return SALES_BANNER_TYPE
            }
        }
        return super.getItemViewType(position)
    }

    fun setIsOwnedByMerchantsIds(ownedByTenantMerchantsIds: Set<Int>) {
        ownedByMerchantsIds = ownedByTenantMerchantsIds
    }

    /**
     * Decides from the view type rather than the item, so banner slots count as neither header nor
     * footer.
     */
    fun isHeaderOrFooter(position: Int): Boolean =
        getItemViewType(position).let { it == HEADER_TYPE || it == FOOTER_TYPE }

    /** Rebinds the cells showing [product], so their wishlist icon matches the stored state. */
    fun updateProductWishListState(product: ProductSummary) {
        (0 until itemCount).filter { getItemViewType(it) >= 0 && getItem(it)?.id == product.id }
            .forEach(::notifyItemChanged)
    }

    /**
     * Only the banner type gets a banner holder; every other view type passed here gets a product
     * listing card.
     */
    override fun viewHolderCreation(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SALES_BANNER_TYPE) {
            ListBannerViewHolder(bannerProductListAdapterListener, mImageLoader, parent)
        } else {
            FFProductListingPageCellHolder(
                DSProductListingCard(parent.context, null, false), listAdapterListener, mImageLoader
            )
        }
    }

    override fun viewHolderBinding(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is ListBannerViewHolder -> {
                // Every banner slot binds the same banner model. If the banner has been cleared,
                // the holder keeps whatever it showed before.
                banner?.let {
                    holder.bind(it)
                }
            }
            is FFProductListingPageCellHolder -> {
                // getItem undoes the banner offset, so the card shows the product at its place in
                // the stored list.
                getItem(position)?.let {
                    holder.bindProductToPLP(
                        productSummary = it,
                        isOwnedByRaldeno = ownedByMerchantsIds.contains(it.merchantId),
                        showSoldOutBanner = ProductUtils.isOutOfStockProductSummary(it),
                    )
                    count++
                }
            }
        }
    }

}
