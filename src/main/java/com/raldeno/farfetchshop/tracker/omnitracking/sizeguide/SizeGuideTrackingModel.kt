/*
 * Mutable holder that SizeGuideTrackingDispatcher fills in stages and ProductSizeGuideOmniEvents
 * reads when it builds each size guide event.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.sizeguide

import com.raldeno.core.tracking_v2.TrackingModel

class SizeGuideTrackingModel : TrackingModel() {
    var productId: Int? = null
    var designerId: Int? = null
    var designerName: String? = null
    var categoryName: String? = null
    var categoryId: Int? = null
    var department: String? = null
    /**
     * Holds the text value of a ViewGender, set only when a top-level category was found.
     */
    var viewGender: String? = null
    var tagList: String? = null
    var storeId: Int? = null
    var priceCurrency: String? = null
    var unitSalePrice: Double? = null
    var actionArea: String? = null
    var sizeId: String? = null
    var scaleId: String? = null
    var totalStock: Int? = null
    var sizeSDescription: String? = null
    var hasError: Boolean? = null
    var errorMessage: String? = null

}
