/*
 * Holds the notify-me screen's tracking state in a ProductNotifyMeTrackingModel and turns user
 * actions into events through ProductNotifyMeOmniEvents. Setters record product, size, error, exit
 * and recommended-size details on the model, and the track methods then dispatch events that read
 * those values. Each method does nothing while model is null, and toggle state written by one
 * track call stays on the model for later events.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.notifyMe

import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ProductNotifyMeTrackingDispatcher : BaseTrackingDispatcher<ProductNotifyMeTrackingModel>() {

    override fun createModel() {
        model = ProductNotifyMeTrackingModel()
    }

    override fun dispatchEvent() {
        model?.let {
            ProductNotifyMeOmniEvents.dispatchProductNotifyMeEvent(it)
        }
    }

    /**
     * Simplified PDP takes priority: for example, setInitialTrackingInfo(42, true, true) stores
     * productId 42 with actionArea "simplified pdp", and setInitialTrackingInfo(42) stores
     * "dropdown".
     */
    fun setInitialTrackingInfo(productID: Int, isFromSimplifiedPDP: Boolean = false, isFromProductUnavailable: Boolean = false){

        val actionArea = when {
            isFromSimplifiedPDP -> "simplified pdp"
            isFromProductUnavailable -> "product unavailable"
            else -> "dropdown"

        }

        // If the model does not exist yet, neither the product id nor the action area is recorded.
        model?.apply {
            productId = productID
            this.actionArea = actionArea
        }
    }


    /**
     * This exit value is only sent when dispatchEvent next fires the page view; otherwise the page
     * view sends an empty string.
     */
    fun setNotifyMeSuccess() {
        model?.exitInteraction = "notifyMeSuccess"
    }


    fun setItemSize(itemSize: String) {
        this.model?.itemSize = itemSize
    }

    fun trackOpenSizeSelector() {
        model?.let {
            ProductNotifyMeOmniEvents.dispatchOpenSizeSelectorAction(it)
        }
    }

    fun trackSelectSize(itemSize: String) {
        model?.let {
            ProductNotifyMeOmniEvents.dispatchSelectSizeNotifyMeAction(it, itemSize)
        }
    }

    /**
     * The toggle state is written to the model before dispatch and is kept, so a later toggle
     * event of another kind reuses it until it is overwritten.
     */
    fun trackTapEmailNotification(checked: Boolean) {
        model?.let {
            it.interactionType = checked
            ProductNotifyMeOmniEvents.dispatchClickedEmailNotification(it)
        }
    }

    fun trackTapPushNotification(checked: Boolean) {
        model?.let {
            it.interactionType = checked
            ProductNotifyMeOmniEvents.dispatchClickedPushNotification(it)
        }
    }

    fun trackTapGeneralNotification(checked: Boolean) {
        model?.let {
            it.interactionType = checked
            ProductNotifyMeOmniEvents.dispatchClickedGeneralNotification(it)
        }
    }

    /**
     * The resulting JSON string becomes value on the page view and on the email and push toggle
     * events.
     */
    fun setRecommendedSize(recommendedSize: Boolean){
        model?.setRecommendedSizeValueInfo(recommendedSize)
    }

    fun setError(hasError: Boolean){
        model?.hasError = hasError
    }
}
