/*
 * Callbacks through which providers receive VTL events; ProductTrackingDispatcher calls one per
 * event with its shared model, with controlType already set for that event.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

interface VTLTrackingListener {

    fun onAddToBagAfterVTLInteraction(model: ProductTrackingModel)

    fun onAddToBagThroughVTLProductSelection(model: ProductTrackingModel)

    fun onScrollVTLCarousel(model: ProductTrackingModel)

    fun onShowVTLButton(model: ProductTrackingModel)

    fun onSwipeVTLCarousel(model: ProductTrackingModel)

    fun onTapOnVTLButton(model: ProductTrackingModel)
}
