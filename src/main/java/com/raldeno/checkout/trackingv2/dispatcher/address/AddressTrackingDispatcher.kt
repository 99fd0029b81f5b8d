/*
 * Collects address-list tracking state in an AddressTrackingModel kept by the base dispatcher, and
 * dispatchEvent passes that model to the Omni events and fires a MoEngage event. The setters write
 * through model?, so createModel has to run first; until then their values are dropped. The tap
 * methods send Omni actions at once, tagged with the model's uniqueViewId.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Responsible for tracking and dispatching address related Events
 */
class AddressTrackingDispatcher : BaseTrackingCheckoutDispatcher<AddressTrackingModel>() {

    override fun createModel() {
        model = (AddressTrackingModel())
    }

    override fun dispatchEvent() {
        model?.let {
            AddressOmniEvents.dispatchEvent(it)
            AddressMoEngageEvents.dispatchEvent()
        }
    }

    fun trackIsShippingAddress(isShippingAddress: Boolean) {
        model?.isShippingList = isShippingAddress
    }

    fun trackOrderId(checkoutOrderId: Int) {
        model?.checkoutOrderId = checkoutOrderId
    }

    fun trackSelectedAddresses(selectedAddresses: BooleanArray?) {
        val array = JsonArray()
        var index = 0
        selectedAddresses?.forEach {
            val obj = JsonObject()
            // For [true, false] the array becomes [{"address0":"selected"},{"address1":"none"}]; a
            // null input stores "[]".
            obj.addProperty("address${index++}", if (it) "selected" else "none")
            array.add(obj)
        }
        model?.selectableFieldsList = array.toString()
    }

    fun trackTapAddress(index: Int) {
        model?.let {
            AddressOmniEvents.trackAddressChecked(it.uniqueViewId, index)
        }
    }

    fun trackTapEditAddress(index: Int, isSelected: Boolean) {
        model?.let {
            AddressOmniEvents.trackTapEditAddress(it.uniqueViewId, index, isSelected)
        }
    }
}
