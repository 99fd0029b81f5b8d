/*
 * Holds the values sent with a size guide tracking event; every field is mutable and nullable so
 * callers can fill them one at a time, and totalStock starts at 0 rather than null.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.sizeguide

data class SizeGuideTrackingProperties(
    var itemSize: String? = null,
    var scaleList: String? = null,
    var storeId: Int? = null,
    var priceCurrency: String? = null,
    var unitSalePrice: Double? = null,
    var actionArea: String? = null,
    var totalStock: Int?  = 0,
    var sizeSDescription: String? = null
) {
    /**
     * Prints all eight fields in constructor order, in the same shape a data class would produce
     * by default.
     */
    override fun toString(): String {
        return "SizeGuideTrackingProperties(itemSize=$itemSize, scaleList=$scaleList, storeId=$storeId, priceCurrency=$priceCurrency, unitSalePrice=$unitSalePrice, actionArea=$actionArea, totalStock=$totalStock, sizeSDescription=$sizeSDescription)"
    }
}
