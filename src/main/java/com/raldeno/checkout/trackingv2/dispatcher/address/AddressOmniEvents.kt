/*
 * Sends omni-tracking events for the shipping address list: a page view built from an
 * AddressTrackingModel, and page actions for selecting or editing the address at a list position.
 * dispatchEvent copies model fields into AddressListEvent. The two track methods build PageAction
 * subclasses and send them through EditAddressOmniEvents rather than this object's own dispatch.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.google.gson.annotations.SerializedName

object AddressOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: AddressTrackingModel) {
        // The view is sent for a shipping list, or when a navigation exit or an order id is
        // present. Otherwise the call does nothing. For example, isShippingList false,
        // navigateAway null and checkoutOrderId 12 still dispatches, with exitInteraction sent as
        // an empty string.
        if (model.isShippingList || (model.navigateAway != null || model.checkoutOrderId != null)) {
            dispatch(
                AddressListEvent(
                    model.uniqueViewId,
                    model.parentId,
                    model.previousUniqueViewId ?: "",
                    model.navigateAway ?: "",
                    model.navigatedFrom,
                    OTExtendedContract.CheckoutStep.ShippingAddress,
                    model.checkoutOrderId,
                    model.selectableFieldsList,
                )
            )
        }
    }

    /**
     * The list index is sent as text, so index 2 becomes actionArea "2".
     */
    fun trackAddressChecked(uniqueViewId: String, index: Int) {
        val action = SelectAddressAction(
            tid = OTActionTrackers.PageActionTracker.DID_SELECT_ADDRESS,
            uniqueViewId = uniqueViewId,
            actionArea = index.toString()
        )
        EditAddressOmniEvents.dispatch(action)
    }

    fun trackTapEditAddress(uniqueViewId: String, index: Int, isSelected: Boolean) {
        val action = EditAddressAction(
            tid = OTActionTrackers.PageActionTracker.DID_EDIT_ADDRESS,
            uniqueViewId = uniqueViewId,
            actionArea = index.toString(),
            val_ = if (isSelected) "selected" else "none"
        )
        EditAddressOmniEvents.dispatch(action)
    }

    class AddressListEvent(
        override var uniqueViewId: String,
        override val parentId: String,
        override val previousUniqueViewId: String,
        override val exitInteraction: String,
        override val navigatedFrom: String?,
        val checkoutStep: OTExtendedContract.CheckoutStep?,
        val checkoutOrderId: Int?,
        val selectableFieldsList: String?,
        override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Shipping(
            OTFieldContract.ViewSubType.ShippingSubType.ShippingAddressList
        ),
    ) : CheckoutPageView()

    class EditAddressAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        val actionArea: String,
        @SerializedName("val")
        var val_: String = "none"
    ) : PageAction()

    class SelectAddressAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        var actionArea: String,
    ) : PageAction()
}
