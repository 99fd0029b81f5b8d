/*
 * Turns size guide tracking data into omnitracking events and sends each one through the inherited
 * dispatch call. SizeGuideTrackingDispatcher fills one SizeGuideTrackingModel in stages: product
 * and category info first, then size and price details. It then calls these functions, which copy
 * the model's current fields into a new event object. No state is kept here, so an event carries
 * whatever the model holds at the moment of the call.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.sizeguide

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.contactus.ContactUsAction
import com.raldeno.tracking.omnitracking.events.pdp.AddToBagAction
import com.raldeno.tracking.omnitracking.events.sizeguide.OpenSizeAccordionAction
import com.raldeno.tracking.omnitracking.events.sizeguide.ProductSizeGuidePageView

object ProductSizeGuideOmniEvents : BaseOmniEvents() {
    /**
     * hasError and errorMessage are written by trackAddToBag just before this call, so they
     * describe the latest attempt; sizeId and scaleId go out as itemSize and scaleList.
     */
    fun dispatchAddToBag(model: SizeGuideTrackingModel) {
        dispatch(
            AddToBagAction(
                uniqueViewId = model.uniqueViewId,
                errorMessage = model.errorMessage,
                hasError = model.hasError,
                productId = model.productId,
                actionArea = model.actionArea,
                storeId = model.storeId,
                itemSize = model.sizeId,
                scaleList = model.scaleId,
                priceCurrency = model.priceCurrency,
                unitSalePrice = model.unitSalePrice
            )
        )
    }

    /**
     * Takes plain strings rather than the model, because only the view id is shared with the rest
     * of the size guide.
     */
    fun dispatchContactType(actionArea: String, contactType: String, uniqueViewId: String) {
        dispatch(
            ContactUsAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                buttonActionType = contactType
            )
        )
    }

    /**
     * Here itemSize comes from sizeSDescription, not from sizeId as in the add-to-bag event.
     */
    fun dispatchOpenSizeAccordion(sizeGuideTrackingModel: SizeGuideTrackingModel) {
        dispatch(
            OpenSizeAccordionAction(
                uniqueViewId = sizeGuideTrackingModel.uniqueViewId,
                itemSize = sizeGuideTrackingModel.sizeSDescription,
                totalStock = sizeGuideTrackingModel.totalStock
            )
        )
    }

    /**
     * Null previousUniqueViewId and navigateAway are sent as empty strings, and the view type is
     * always the product size guide subtype.
     */
    fun dispatchProductSizeGuideEvent(model: SizeGuideTrackingModel) {
        dispatch(
            ProductSizeGuidePageView(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId.orEmpty(),
                exitInteraction = model.navigateAway.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                viewType = OTFieldContract.ViewType.Product(OTFieldContract.ViewSubType.ProductSubType.ProductSizeGuide),
                productId = model.productId,
                designerId = model.designerId,
                designerName = model.designerName,
                categoryName = model.categoryName,
                categoryId = model.categoryId,
                department = model.department,
                viewGender = model.viewGender,
                tagList = model.tagList
            )
        )
    }
}
