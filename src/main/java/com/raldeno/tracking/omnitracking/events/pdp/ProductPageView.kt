/*
 * Models a product page view as a tracking event. The data class carries the view identifiers
 * required by GenericPageView, plus optional product, price, stock, designer and category details,
 * and passes the ProductPageVisited event type to its parent constructor. Callers must supply the
 * four identifier fields; every other property has a default, so an event can be built from
 * whatever is known.
 */
package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * viewType defaults to a Product view with the Product subtype. Most product fields default to
 * null, but tagList, tagSkuList, attributesList and storeId have non-null defaults, so they are
 * null only when a caller passes null explicitly. As a data class, equality and copy cover every
 * constructor property.
 */
data class ProductPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Product(
        OTFieldContract.ViewSubType.ProductSubType.Product
    ),
    override val navigatedFrom: String? = null,
    val productId: Int? = null,
    val viewGender: OTExtendedContract.ViewGender? = null,
    val designerId: Int? = null,
    val categoryId: Int? = null,
    val priceCurrency: String? = null,
    val unitSalePrice: Double? = null,
    val unitFullPrice: Double? = null,
    val totalStock: Int? = null,
    val messageComponentsList: String? = null,
    val numberOfSizes: Int? = null,
    val lineItems: String? = null,
    val productShippingOptions: String? = null,
    val tagList: String? = "",
    val tagSkuList: String? = "",
    val attributesList: String? = "",
    val storeId: Int = -1,
    val department: String? = null,
    val categoryName: String? = null,
    val designerName: String? = null,
    val itemList: String? = null,
    val messageId: String? = null,
    val reviews: String? = null,
    val priceType: OTExtendedContract.PriceType? = null,
    val hasProductsEligibleCredit: Boolean? = null
) : GenericPageView(OTFieldContract.EventType.ProductPageVisited)
