/*
 * Holds per-screen state for product page tracking on top of TrackingModel;
 * ProductTrackingDispatcher keeps one instance and hands it to VTL listeners.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewGender

class ProductTrackingModel : TrackingModel() {
    /**
     * Starts as BOTH; each dispatcher method overwrites it before its event, and toMap emits it
     * under mode.
     */
    var controlType: String = OptimizelyControlTypes.BOTH.value

    /**
     * Optional attributes stay null until set; the flags below start false.
     */
    var productId: Int? = null
    var brandName: String? = null
    var designerId: Int? = null
    var categoryId: Int? = null
    var priceCurrency: String? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var totalStock: Int? = null
    var numberOfSizes: Int? = null
    var viewGender: ViewGender? = null
    var sizeId: String? = null
    var sizeModel: String? = null
    var shopTheLook: Int? = null
    var contactType: String? = null
    var addedToBag = false
    var addedToWishlist = false
    var isExclusive = false
    var f90Item = false
    var f90SizeUnavailable = false
    var checkLocationShipInfo = false
    var shippingAndReturnsViewed = false
}
