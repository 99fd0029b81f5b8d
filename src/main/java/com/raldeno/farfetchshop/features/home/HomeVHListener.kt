package com.raldeno.farfetchshop.features.home

import android.widget.ImageView
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.uimodels.HeroUIModel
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
}
