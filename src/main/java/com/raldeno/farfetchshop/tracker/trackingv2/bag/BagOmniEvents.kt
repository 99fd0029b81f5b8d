/*
 * Maps shopping bag screen interactions to page view and page action objects and passes each one
 * to the inherited dispatch. Every method builds a fresh event, fills it in an apply block and
 * dispatches it at once, so calls share no state. Product actions copy the id, size and scale
 * lists, sale and full unit prices, currency and store id. An optional error message also turns
 * hasError on. The page view copies basket fields from the model and then goes through
 * mergeNavigation.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.bag

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.BagPageView
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.FromBagToWishlistPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.GetInspiredPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.OpenQuantitySelectorPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.OpenSizeSelectorPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.ProceedToCheckoutPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.RemoveFromBagPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.SelectQuantityPageAction
import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.bag.SelectSizePageAction
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object BagOmniEvents : BaseOmniEvents() {
    @JvmStatic
    fun dispatchEvent(model: BagTrackingModel) {
        dispatch(
            BagPageView(model.uniqueViewId, model.viewType, null).apply {
                basketId = model.basketId
                basketQuantity = model.basketQuantity
                basketValue = model.basketValue
                basketCurrency = model.basketCurrency
                skuItemList = model.skuItemList
            }.mergeNavigation(model)
        )
    }

    @JvmStatic
    fun dispatchGetInspired() {
        // No fields are set on this action before it is sent.
        dispatch(GetInspiredPageAction())
    }

    @JvmStatic
    fun dispatchProceedToCheckout(errorMessage: String?) {
        // A null errorMessage leaves the action untouched. Any non-null one sets both errorMessage
        // and hasError.
        dispatch(ProceedToCheckoutPageAction().apply { errorMessage?.let { this.errorMessage = it; hasError = true } })
    }

    @JvmStatic
    fun dispatchRemoveFromBag(
        id: Int,
        sizeList: String?,
        scaleList: String?,
        priceInclTaxes: Double,
        priceWithoutPromotion: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?
    ) {
        dispatch(
            RemoveFromBagPageAction().apply {
                // priceInclTaxes maps to unitSalePrice and priceWithoutPromotion to unitFullPrice,
                // so a 90.0 promo price against a 120.0 full price is sent as sale 90.0, full
                // 120.0.
                productId = id
                // this. is needed where a parameter has the same name as the event property.
                // productId takes id and needs none.
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = priceInclTaxes
                this.unitFullPrice = priceWithoutPromotion
                this.priceCurrency = currencyCode
                this.storeId = storeId
                // hasError is set only when a message is given, as in dispatchProceedToCheckout.
                errorMessage?.let { this.errorMessage = it; hasError = true }
            }
        )
    }

    @JvmStatic
    fun dispatchFromBagToWishlist(
        id: Int,
        sizeList: String?,
        scaleList: String?,
        priceInclTaxes: Double,
        priceWithoutPromotion: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?
    ) {
        // Fills the same fields as dispatchRemoveFromBag, on FromBagToWishlistPageAction.
        dispatch(
            FromBagToWishlistPageAction().apply {
                productId = id
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = priceInclTaxes
                this.unitFullPrice = priceWithoutPromotion
                this.priceCurrency = currencyCode
                this.storeId = storeId
                errorMessage?.let { this.errorMessage = it; hasError = true }
            }
        )
    }

    @JvmStatic
    fun dispatchOpenSizeSelector(
        id: Int, itemSize: String, sizeList: String, scaleList: String, unitSalePrice: Double,
        unitFullPrice: Double, currencyCode: String, storeId: Int
    ) {
        // Opening a selector sends no error fields. Unlike the remove and move actions, it
        // includes the current itemSize, and sizeList and scaleList are non-null here.
        dispatch(
            OpenSizeSelectorPageAction().apply {
                productId = id
                this.itemSize = itemSize
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = unitSalePrice
                this.unitFullPrice = unitFullPrice
                this.priceCurrency = currencyCode
                this.storeId = storeId
            }
        )
    }

    @JvmStatic
    fun dispatchOpenQuantitySelector(
        id: Int, quantity: Int, itemSize: String, sizeList: String?, scaleList: String?, unitSalePrice: Double,
        unitFullPrice: Double, currencyCode: String, storeId: Int
    ) {
        // Adds itemQuantity to the size selector fields. Here sizeList and scaleList may be null.
        dispatch(
            OpenQuantitySelectorPageAction().apply {
                productId = id
                itemQuantity = quantity
                this.itemSize = itemSize
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = unitSalePrice
                this.unitFullPrice = unitFullPrice
                this.priceCurrency = currencyCode
                this.storeId = storeId
            }
        )
    }

    @JvmStatic
    fun dispatchSelectSize(
        id: Int,
        itemSize: String,
        sizeList: String?,
        scaleList: String?,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?
    ) {
        // Uses the same fields as dispatchOpenSizeSelector plus the optional error. The order of
        // hasError and errorMessage inside let does not matter, since both are set together.
        dispatch(
            SelectSizePageAction().apply {
                productId = id
                this.itemSize = itemSize
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = unitSalePrice
                this.unitFullPrice = unitFullPrice
                this.priceCurrency = currencyCode
                this.storeId = storeId
                errorMessage?.let { hasError = true; this.errorMessage = it }
            }
        )
    }

    @JvmStatic
    fun dispatchSelectQuantity(
        id: Int,
        quantity: Int,
        itemSize: String,
        sizeList: String,
        scaleList: String,
        unitSalePrice: Double,
        unitFullPrice: Double,
        currencyCode: String,
        storeId: Int,
        errorMessage: String?
    ) {
        // Same as dispatchSelectSize plus itemQuantity, but sizeList and scaleList must be
        // non-null.
        dispatch(
            SelectQuantityPageAction().apply {
                productId = id
                itemQuantity = quantity
                this.itemSize = itemSize
                this.sizeList = sizeList
                this.scaleList = scaleList
                this.unitSalePrice = unitSalePrice
                this.unitFullPrice = unitFullPrice
                this.priceCurrency = currencyCode
                this.storeId = storeId
                // The error fields are set only for a non-null errorMessage. Otherwise they stay
                // as the new object had them.
                errorMessage?.let { hasError = true; this.errorMessage = it }
            }
        )
    }
}
