package com.raldeno.farfetchshop.features.home

import android.widget.ImageView
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleUI
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.ui.models.MessagingToolNavigationInformation

/**
 * Callbacks from home view holders to their host. All tracking goes through trackVHInteraction as
 * one HomeTrackingEvents value.
 */
interface HomeVHListener {
    fun trackVHInteraction(trackingEvent: HomeTrackingEvents)

    fun topBannerTapped(
        bannerId: String,
        navigationInformation: MessagingToolNavigationInformation,
        messageId: String,
    )

    fun productTapped(product: FFHomeUnitProduct, imageView: ImageView)

    /**
     * Wish-list taps pass ids and price instead of the product object.
     */
    fun wishListIconTapped(productId: Int, merchantId: Int, price: Double, moduleId: String)

    fun tapModule(position: Int)

    /** A hero unit was tapped: opens what its module points to. */
    fun heroUnitTapped(heroUnit: HeroUIModel, image: HeroImagesDTO?, position: Int) = tapModule(position)

    /** A snapped carousel reached its last page: tracked as a forward swipe of that module. */
    /** A nested carousel of the module at [position] snapped to [page]: tracked as a forward swipe. */
    fun scrollToPosition(position: Int, page: Int, module: HomeModuleUI) = trackVHInteraction(
        HomeTrackingEvents.SwipeForward(
            ContentTrackingEvent.SwipeForwardTrackingEvent(ContentTrackingId(module.id, module.splitModuleIndex))
        )
    )

    /** The best-price sheet of product [productId] was shown. */
    fun onWishlistPriceDropScrolled(productId: Int) =
        trackVHInteraction(HomeTrackingEvents.OpenBestPriceBottomSheet(FFHomeUnitProduct(productId = productId)))

    /** The best-price sheet of product [productId] was closed with its button. */
    fun onWishlistPriceDropContinue(productId: Int) = trackVHInteraction(
        HomeTrackingEvents.BestPriceBottomSheetInteraction(FFHomeUnitProduct(productId = productId), "continue")
    )

    fun moduleLastPageVisible(moduleId: String, moduleType: ModuleType) = trackVHInteraction(
        HomeTrackingEvents.SwipeForward(ContentTrackingEvent.SwipeForwardTrackingEvent(ContentTrackingId(moduleId)))
    )
}
