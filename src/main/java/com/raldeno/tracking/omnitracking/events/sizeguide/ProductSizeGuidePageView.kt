/*
 * Models a product size guide page view by passing ProductPageVisited to GenericPageView as the
 * event type and adding product, designer and category fields.
 */
package com.raldeno.tracking.omnitracking.events.sizeguide

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * The navigation, product and designer fields are read-only, while category, department, gender
 * and tag fields can be reassigned after construction; no property has a default, so every value
 * must be passed.
 */
data class ProductSizeGuidePageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType,

    val productId:Int?,
    val designerId:Int?,
    val designerName:String?,
    var categoryName:String?,
    var categoryId:Int?,
    var department:String?,
    var viewGender:String?,
    var tagList:String?

):GenericPageView(OTFieldContract.EventType.ProductPageVisited)
