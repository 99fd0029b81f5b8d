/*
 * Turns product page interactions into omnitracking action objects and hands each to the base
 * class dispatch. The page view copies identity, category, price and stock fields from a
 * ProductTrackingModel into a ProductPageView keyed by the model's uniqueViewId, and runs it
 * through mergeNavigation first. The size selector, size choice and wishlist actions share the
 * product id plus the sale price, full price and currency trio. Gallery swipes and size guide
 * views carry no data, and add-to-bag reports only the area and error details passed in.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.me.ContactUsAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.AddToBagAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.MoveToWishlistAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.OpenSizeSelectorAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.ProductPageView
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.SelectSizeAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.SwipeGalleryAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.ViewSizeGuideAction
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents
import kotlin.jvm.JvmStatic

object ProductOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchProductEvent(model: ProductTrackingModel) {
        // The view id goes into the constructor and every other field is set afterwards, so any
        // field not copied here stays as ProductPageView leaves it.
        val action = ProductPageView(model.uniqueViewId)
        action.productId = model.productId
        action.viewGender = model.viewGender

        action.designerId = model.designerId
        action.categoryId = model.categoryId
        action.priceCurrency = model.priceCurrency
        action.unitSalePrice = model.unitSalePrice
        action.unitFullPrice = model.unitFullPrice
        action.totalStock = model.totalStock
        action.numberOfSizes = model.numberOfSizes

        // mergeNavigation receives the filled action together with the model, so the fields above
        // are set before it runs.
        dispatch(mergeNavigation(action, model))
    }

    @JvmStatic
    fun dispatchViewSizeGuide() {
        dispatch(ViewSizeGuideAction())
    }

    @JvmStatic
    fun dispatchOpenSizeSelector(model: ProductTrackingModel) {
        val action = OpenSizeSelectorAction()

        action.productId = model.productId

        action.unitSalePrice = model.unitSalePrice
        action.unitFullPrice = model.unitFullPrice
        action.priceCurrency = model.priceCurrency

        dispatch(action)
    }

    @JvmStatic
    fun dispatchSelectSize(model: ProductTrackingModel, itemSize: String?, scaleList: String?, storeId: Int?) {
        val action = SelectSizeAction()

        action.productId = model.productId

        // itemSize, scaleList and storeId come from the caller rather than the model; the chosen
        // size is not read from ProductTrackingModel here.
        action.itemSize = itemSize
        action.scaleList = scaleList

        action.unitSalePrice = model.unitSalePrice
        action.unitFullPrice = model.unitFullPrice
        action.priceCurrency = model.priceCurrency

        action.storeId = storeId

        dispatch(action)
    }

    @JvmStatic
    fun dispatchMoveToWishlist(model: ProductTrackingModel) {
        val action = MoveToWishlistAction()
        action.productId = model.productId

        action.unitSalePrice = model.unitSalePrice
        action.unitFullPrice = model.unitFullPrice
        action.priceCurrency = model.priceCurrency

        dispatch(action)
    }

    @JvmStatic
    fun dispatchAddToBag(actionArea: String?, hasError: Boolean?, errorMessage: String?) {
        // No product fields are set here; a failed attempt is reported through hasError and
        // errorMessage.
        val action = AddToBagAction()
        action.actionArea = actionArea
        action.hasError = hasError
        action.errorMessage = errorMessage

        dispatch(action)
    }

    @JvmStatic
    fun dispatchSwipeGallery() {
        dispatch(SwipeGalleryAction())
    }

    /**
     * Dispatches a contact us action.
     *
     * @param contactType used as the action area of the event
     */
    @JvmStatic
    fun trackContactType(contactType: String?) {
        val platformAction = ContactUsAction()
        platformAction.actionArea = contactType
        dispatch(platformAction)
    }
}
