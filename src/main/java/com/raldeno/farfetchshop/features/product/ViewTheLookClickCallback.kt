/*
 * Receives VTL callbacks for the product fragment. Tapping a product records tracking by its id
 * and then navigates to that product's page, passing the tapped image for the transition. Tracking
 * events are dispatched by their type.
 */
package com.raldeno.farfetchshop.features.product

import android.widget.ImageView
import com.raldeno.domainmodels.search.productSummary.ProductSummary

internal class ViewTheLookClickCallback(
    private val fragment: BaseProductFragment<*>
) : VTLCallback {

    override fun showViewTheLook(product: ProductSummary, productImage: ImageView) {
        (fragment.dataSource as ProductPresenter).trackViewTheLook(product.id)
        fragment.navigateToVTLPDP(productImage, product)
    }

    override fun trackVTLInteraction(trackingEvent: VTLTrackingEvents) {
        // Best-price sheet events are tracked through the presenter, which requires dataSource to
        // be a ProductPresenter or the cast throws. Wishlist add and remove events go through the
        // fragment's own tracking methods, with the add event carrying the item id, unit sale
        // price and currency.
        when (trackingEvent) {
            is VTLTrackingEvents.OpenBestPriceBottomSheet -> {
                (fragment.dataSource as ProductPresenter)
                    .trackShowBestPriceBottomSheet(trackingEvent.product)
            }

            is VTLTrackingEvents.BestPriceBottomSheetInteraction -> {
                (fragment.dataSource as ProductPresenter)
                    .trackBestPriceBottomSheetInteraction(
                        trackingEvent.product,
                        trackingEvent.interactionType
                    )
            }

            is VTLTrackingEvents.VTLAddToWishlist -> {
                fragment.trackVTLAddToWishlist(
                    trackingEvent.itemId,
                    trackingEvent.unitSalePrice,
                    trackingEvent.priceCurrency
                )
            }

            is VTLTrackingEvents.VTLRemoveFromWishlist -> {
                fragment.trackVTLRemoveFromWishlist(trackingEvent.itemId)
            }
        }
    }
}
