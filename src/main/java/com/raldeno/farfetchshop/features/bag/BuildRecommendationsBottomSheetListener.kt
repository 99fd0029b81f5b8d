/*
 * Adapts recommendation bottom-sheet callbacks to one fragment for a fixed position.
 * Recommendation clicks are first tracked, then handed to the fragment. Wishlist taps go straight
 * to the fragment. View-holder tracking events are routed to the matching tracking call on
 * fragment.dataSource, with the constructor's position attached to the calls that take one.
 */
package com.raldeno.farfetchshop.features.bag

import android.widget.ImageView

import com.raldeno.domainmodels.search.productSummary.ProductSummary

class BuildRecommendationsBottomSheetListener(
    private val fragment: BagUnavailableFragment,
    private val position: Int
) : BagRecListener {

    override fun recommendationClick(
        product: ProductSummary,
        imageView: ImageView,
        interactionType: String
    ) {
        // Tracks the tap before the fragment handles the click; the position comes from
        // construction, not from the product.
        fragment.dataSource.trackTapRecommendedProduct(interactionType, position)
        fragment.onRecommendationClicked(product, imageView)
    }

    override fun wishlistClick(id: Int, merchantId: Int, price: Double) {
        fragment.toggleWishlistSizelessProduct(id, merchantId, price)
    }

    override fun trackVHInteraction(
        trackingEvent: BagRecTrackingEvents
    ) {
        val presenter = fragment.dataSource

        when (trackingEvent) {
            is BagRecTrackingEvents.EndOfScroll -> {
                presenter.trackReachEndOfAlternativesBottomSheet(position)
            }

            is BagRecTrackingEvents.OpenBestPriceBottomSheet -> {
                // The best-price events carry their own product and do not use position.
                presenter.trackShowBestPriceBottomSheet(trackingEvent.product)
            }

            is BagRecTrackingEvents.BestPriceBottomSheetInteraction -> {
                presenter.trackBestPriceBottomSheetInteraction(
                    trackingEvent.product,
                    trackingEvent.interactionType
                )
            }

            is BagRecTrackingEvents.DismissBottomSheet -> {
                presenter.trackDismissAlternativesBottomSheet(
                    position,
                    trackingEvent.interactionType
                )
            }
        }
    }
}
