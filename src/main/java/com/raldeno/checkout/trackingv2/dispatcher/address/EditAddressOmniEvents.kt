/*
 * Builds Omni tracking events for the add/edit address screen: one page-view event made from an
 * EditAddressTrackingModel, plus page actions for finding an address, using an input field,
 * saving, and toggling use as billing address. Each action carries the screen's uniqueViewId and
 * is dispatched as soon as it is built. The find, input and save actions set hasError and the
 * message text only when an error is passed in; otherwise they keep hasError false and
 * errorMessage null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import com.raldeno.checkout.trackingv2.dispatcher.BaseCheckoutOmniTrackingEvents
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

internal object EditAddressOmniEvents : BaseCheckoutOmniTrackingEvents() {

    fun dispatchEvent(model: EditAddressTrackingModel) {

        // Shipping screens map to an add or an edit subtype, and an existing payment address maps
        // to PaymentEditAddress. A new payment address gives null, so no page view is sent for it.
        val viewType: OTFieldContract.ViewType? = when {
            model.isShipping -> {
                val viewSubType =
                    if (model.isNew) OTFieldContract.ViewSubType.ShippingSubType.ShippingAddAddress
                    else OTFieldContract.ViewSubType.ShippingSubType.ShippingEditAddress
                OTFieldContract.ViewType.Shipping(viewSubType)
            }
            !model.isNew -> {
                val viewSubType =
                    OTFieldContract.ViewSubType.PaymentSubType.PaymentEditAddress
                OTFieldContract.ViewType.Payment(viewSubType)
            }
            else -> null
        }

        // The event is sent only when a view type exists and both navigateAway and checkoutOrderId
        // are set, and the !! reads below depend on this check. A missing previous view id is sent
        // as an empty string.
        if (viewType != null && model.navigateAway != null && model.checkoutOrderId != null) {
            // The checkout step follows the view type: Shipping gives ShippingAddress, and any
            // other type gives Payment.
            dispatch(
                AddEditAddressEvent(
                    model.uniqueViewId,
                    model.parentId,
                    model.previousUniqueViewId ?: "",
                    model.navigateAway!!,
                    model.navigatedFrom,
                    checkoutStep = when (viewType) {
                        is OTFieldContract.ViewType.Shipping -> OTExtendedContract.CheckoutStep.ShippingAddress
                        else -> OTExtendedContract.CheckoutStep.Payment
                    },
                    model.checkoutOrderId!!,
                    viewType
                )
            )
        }
    }

    /**
     * A non-null error is stored as a String, so any CharSequence, including styled text, reaches
     * the event as plain text.
     */
    fun trackFindAddress(uniqueViewId: String, error: CharSequence?) {
        FindAddressAction(OTActionTrackers.PageActionTracker.DID_TAP_FIND_ADDRESS, uniqueViewId).apply {
            if (error != null) {
                hasError = true
                errorMessage = error.toString()
            }
            dispatch(this)
        }
    }

    /**
     * The field name is sent as actionArea, and interactionType stays at its Click default.
     */
    fun trackInteractInputField(uniqueViewId: String, name: String, _errorMessage: CharSequence?) {
        InteractInputFieldAction(
            OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_INPUT_FIELD,
            uniqueViewId,
            name
        ).apply {
            if (_errorMessage != null) {
                hasError = true
                errorMessage = _errorMessage.toString()
            }
            dispatch(this)
        }
    }

    fun trackSaveAddress(uniqueViewId: String, error: CharSequence?) {
        SaveAddressAction(OTActionTrackers.PageActionTracker.DID_ADD_NEW_SHIPPING_ADDRESS, uniqueViewId).apply {
            if (error != null) {
                hasError = true
                errorMessage = error.toString()
            }
            dispatch(this)
        }
    }

    /**
     * The checked state is carried in interactionType as a Boolean, not as an InteractionType
     * value.
     */
    fun trackUseAsBilling(uniqueViewId: String, checked: Boolean) {
        dispatch(
            UseAsBillingAction(
                OTActionTrackers.PageActionTracker.DID_TAP_BILLING_ADDRESS,
                uniqueViewId,
                checked
            )
        )
    }

    /**
     * The model's navigateAway value arrives here as exitInteraction.
     */
    class AddEditAddressEvent(
        override val uniqueViewId: String,
        override val parentId: String,
        override val previousUniqueViewId: String,
        override val exitInteraction: String,
        override val navigatedFrom: String?,
        val checkoutStep: OTExtendedContract.CheckoutStep,
        val checkoutOrderId: Int,
        override val viewType: OTFieldContract.ViewType
    ) : CheckoutPageView()

    class InteractInputFieldAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        var actionArea: String,
        var interactionType: OTExtendedContract.InteractionType = OTExtendedContract.InteractionType.Click,
        var hasError: Boolean = false,
        var errorMessage: String? = null
    ) : PageAction()

    /**
     * interactionType holds the billing checkbox state passed to trackUseAsBilling.
     */
    class UseAsBillingAction(override val tid: OTActionTrackers.OTActionInterface, override var uniqueViewId: String, var interactionType: Boolean) : PageAction()

    class SaveAddressAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        var hasError: Boolean = false,
        var errorMessage: String? = null
    ) : PageAction()

    class FindAddressAction(
        override val tid: OTActionTrackers.OTActionInterface,
        override var uniqueViewId: String,
        var hasError: Boolean = false,
        var errorMessage: String? = null
    ) : PageAction()
}
