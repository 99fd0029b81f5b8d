/*
 * Collects what happens on a product listing page into a ListingTrackingModel and hands it to the
 * Localytics, Omni and AppsFlyer listing handlers when dispatchEvent runs. Every setter changes
 * only the current model, so a call made while no model exists is dropped. createModel starts a
 * fresh model for each view but passes the previous one to setContextualInfoFrom. Some methods
 * send their event straight away instead of waiting: POS widget and favourite designer taps go to
 * Localytics, wishlist adds go to AppsFlyer and Firebase, and page visits go to Firebase.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import androidx.lifecycle.Lifecycle

import com.raldeno.farfetchshop.models.FFFilterValue
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.farfetchshop.models.banners.SalesListBanner
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListFirebaseEvents
import com.raldeno.home.domain.models.FFPOSWidget
import com.raldeno.sdk.models.search.ProductSummary
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

import java.util.Locale

class ListingTrackingDispatcher(lifecycle: Lifecycle) :
    BaseTrackingDispatcher<ListingTrackingModel>(lifecycle) {

    /**
     * Sends nothing when there is no model; otherwise all three handlers receive the same model
     * instance, in this order.
     */
    override fun dispatchEvent() {
        model?.let {
            ListingLocalyticsEvents.dispatchEvent(it)
            ListingOmniEvents.dispatchEvent(it)
            ListingAppsFlyerEvents.dispatchEvent(it)
        }
    }

    override fun createModel() {
        model?.let {
            val newModel = ListingTrackingModel()
            // The old model must still be assigned when this runs, because the copy is taken from
            // it; assigning newModel first would copy from the empty model.
            newModel.setContextualInfoFrom(model!!)
            model = newModel
        } ?: run {
            model = ListingTrackingModel()
        }
    }

    /**
     * pageNumber is overwritten on each call, so it always holds the most recently loaded page.
     */
    fun setLoadedProductsInfo(products: List<ProductSummary>, currentPage: Int) {
        model?.apply {
            getProductData(products)
            pageNumber = currentPage
        }
    }

    /**
     * Only the original query feeds getQueryData, while both queries go to setFiltersData, which
     * can compare the applied filters against the starting ones.
     */
    fun setListingTrackerInfo(
        currentSearchQuery: FFSearchQuery,
        originalSearchQuery: FFSearchQuery,
        totalItems: Int
    ) {
        model?.apply {
            getQueryData(originalSearchQuery)
            setFiltersData(currentSearchQuery, originalSearchQuery)
            searchResultCount = totalItems
        }
    }

    fun setSearchTerm(searchTermValue: String) {
        model?.apply {
            this.searchQuery = searchTermValue
        }
    }

    /**
     * Keeps the highest index seen, so scrolling back does not lower it: after indices 12 and then
     * 5, the count stays 12.
     */
    fun setItemViewedCount(lastViewedItemIndex: Int) {
        model?.apply {
            if (lastViewedItemIndex > itemsViewedCount)
                itemsViewedCount = lastViewedItemIndex
        }
    }

    fun setTappedProductPosition(position: Int) {
        model?.apply {
            tappedProductPosition = position
        }
    }

    /**
     * If wishlistedProducts is null, the add is skipped without any error; removeWishlistedProduct
     * behaves the same way.
     */
    fun addWishlistedProduct(productId: Int) {
        model?.apply {
            wishlistedProducts?.add(productId)
        }
    }

    fun removeWishlistedProduct(productId: Int) {
        model?.apply {
            wishlistedProducts?.remove(productId)
        }
    }

    fun setLocalyticsListingType(listingType: String?) {
        model?.apply {
            localyticsType = listingType
        }
    }

    fun setLocalyticsListingKeyword(listingKeyword: String?) {
        model?.apply {
            keyword = listingKeyword
        }
    }

    /**
     * A null value leaves any earlier initialF90City in place rather than clearing it.
     */
    fun setInitial90MDCity(value: FFFilterValue?) {
        value?.let {
            model?.apply {
                initialF90City = value.value
            }
        }
    }

    /**
     * Uses the enum constant's name, lowercased with the device locale: a constant named ABC_DEF
     * would be stored as abc_def.
     */
    fun setEntryType(salesBanner: SalesListBanner) {
        model?.let {
            it.entryType = salesBanner.priceType.name.lowercase(Locale.getDefault())
        }
    }

    /**
     * The model is passed even when it is null; this method does no null check of its own.
     */
    fun trackDidShowListingPOSWidget(widget: FFPOSWidget) {
        ListingLocalyticsEvents.trackDidShowListingPOSWidget(model, widget)
    }

    fun trackTapListingPOSWidgetAction(widget: FFPOSWidget) {
        ListingLocalyticsEvents.trackTapListingPOSWidgetAction(model, widget)
    }

    fun trackTapFavouriteDesigner(isSelected: Boolean, brandId: Int) {
        ListingLocalyticsEvents.trackTapFavouriteDesigner(model, isSelected, brandId)
    }

    /**
     * With no model, AppsFlyer receives an empty view id. The last argument is always empty, and
     * the Firebase event carries no view id at all.
     */
    fun dispatchWishlistProductAppsFlyer(
        productId: Int,
        currencyCode: String,
        price: Double
    ) {
        WishListAppsFlyerEvents.dispatchAddToWishList(
            productId,
            currencyCode,
            price,
            model?.uniqueViewId ?: "",
            ""
        )

        WishListFirebaseEvents.dispatchAddToWishList(
            productId, currencyCode, price
        )
    }

    /**
     * Sends the set, category, designer and boutique ids held by the current model, and nothing
     * when there is no model.
     */
    fun trackPlpVisited() {
        model?.let {
            ListingFirebaseEvents.dispatchPlpVisited(
                it.setId,
                it.categoryId,
                it.designerId,
                it.boutiqueId
            )
        }
    }

}
