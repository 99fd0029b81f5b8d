/*
 * Fans VTL product interactions out to every tracking provider implementing VTLTrackingListener,
 * sharing one ProductTrackingModel. Each dispatch method first stamps controlType on that model,
 * then passes the same instance to each listener, so the last stamp stays on the model afterwards.
 * createModel must have run before any dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import android.arch.lifecycle.Lifecycle
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class ProductTrackingDispatcher(lifecycle: Lifecycle) : BaseTrackingDispatcher<ProductTrackingModel>(lifecycle) {

    override fun createModel() {
        model = ProductTrackingModel()
    }

    override fun dispatchEvent() {
    }

    /**
     * Add-to-bag events are tagged BOTH, scroll and swipe are tagged CONTROL, and button show and
     * tap are tagged VARIANT.
     */
    fun dispatchOnAddToBagAfterVTLInteraction() {
        model?.controlType = OptimizelyControlTypes.BOTH.value
        // If model is still null, the stamp above is skipped and model!! throws once a listener
        // provider is reached; with no such providers nothing happens.
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onAddToBagAfterVTLInteraction(model!!)
        }
    }

    fun dispatchOnAddToBagThroughVTLProductSelection() {
        model?.controlType = OptimizelyControlTypes.BOTH.value
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onAddToBagThroughVTLProductSelection(model!!)
        }
    }

    fun dispatchOnScrollVTLCarousel() {
        model?.controlType = OptimizelyControlTypes.CONTROL.value
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onScrollVTLCarousel(model!!)
        }
    }

    fun dispatchOnShowVTLButton() {
        model?.controlType = OptimizelyControlTypes.VARIANT.value
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onShowVTLButton(model!!)
        }
    }

    fun dispatchOnSwipeVTLCarousel() {
        model?.controlType = OptimizelyControlTypes.CONTROL.value
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onSwipeVTLCarousel(model!!)
        }
    }

    fun dispatchOnTapVTLButton() {
        model?.controlType = OptimizelyControlTypes.VARIANT.value
        FFTracker.trackingProviders.forEach {
            (it as? VTLTrackingListener)?.onTapOnVTLButton(model!!)
        }
    }
}
