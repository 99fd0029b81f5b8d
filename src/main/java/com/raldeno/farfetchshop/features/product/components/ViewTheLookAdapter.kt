/*
 * Shows a fixed list of products as listing cards, each built with the same listener and image
 * loader. Binding marks a card as owned when its product's merchant is in the owned set. That set
 * should therefore be supplied before cards are bound or rebound.
 */
package com.raldeno.farfetchshop.features.product.components

import android.view.ViewGroup
import com.raldeno.branding.widgets.product.DSProductListingCard
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener
import com.raldeno.farfetchshop.features.listing.components.FFProductListingPageCellHolder
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

class ViewTheLookAdapter(
    private val productListAdapterListener: ProductListAdapterListener,
    private val imageLoader: ImageLoader,
    products: List<ProductSummary>
) : FFBaseRecyclerAdapter<FFProductListingPageCellHolder, ProductSummary>() {

    /**
     * Starts empty, so until it is set no card is marked as owned.
     */
    private var ownedByMerchantsIds: Set<Int> = HashSet()

    init {
        setItems(products)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FFProductListingPageCellHolder {
        return FFProductListingPageCellHolder(
            DSProductListingCard(parent.context, null, false),
            productListAdapterListener, imageLoader
        )
    }

    override fun viewHolderBinding(holder: FFProductListingPageCellHolder, position: Int) {
        // A position with no item leaves the holder untouched. The owned flag is assigned before
        // setData runs.
        getItem(position)?.let { productSummary ->
            holder.ownedByRaldeno =
                ownedByMerchantsIds.contains(productSummary.merchantId)
            holder.setData(productSummary, position)
        }
    }

    fun setIsOwnedByMerchantsIds(ownedByTenantMerchantsIds: Set<Int>) {
        ownedByMerchantsIds = ownedByTenantMerchantsIds
    }
}
