/*
 * Holds tracking fields for a bag item that is no longer available; every property has a default,
 * so the model can be built empty and filled in later.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag.unavailable

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * As a data class, equality and copy cover all eight properties.
 */
data class BagUnavailableTrackingModel(

    val actionArea: String = "product unavailable",
    var productId: Int? = null,
    var hasError: Boolean = false,
    var interactionType: Boolean = false,
    var wishlistInteraction: OTExtendedContract.WishListInteraction? = null,
    var priceCurrency: String? = null,
    var unitSalePrice: Double? = null,
    var unitFullPrice: Double? = null

) : TrackingModel()
