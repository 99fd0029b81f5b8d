/*
 * Product page view event. The unique view id goes to FFGenericPageView, the view type defaults to
 * PRODUCT with no sub-type, and pageType reports a product page view name.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.FFGenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewEventName
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType

class ProductPageView(
    uniqueViewId: String,
    override val viewType: ViewType = ViewType.PRODUCT,
    override var viewSubType: ViewSubType? = null
) : FFGenericPageView(uniqueViewId) {

    /**
     * Product, pricing, stock, size-count and gender details all start null and are set by callers
     * after construction.
     */
    var productId: Int? = null
    var designerId: Int? = null
    var categoryId: Int? = null
    var priceCurrency: String? = null
    var unitSalePrice: Double? = null
    var unitFullPrice: Double? = null
    var totalStock: Int? = null
    var numberOfSizes: Int? = null
    var viewGender: ViewGender? = null

    /**
     * Creates a new ProductPageView name on each call.
     */
    override fun pageType(): ViewEventName =
        ViewEventName.ProductPageView()
}
