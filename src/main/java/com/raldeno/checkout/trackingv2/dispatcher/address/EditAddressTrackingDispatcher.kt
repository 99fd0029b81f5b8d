/*
 * Collects tracking data from an address edit screen into an EditAddressTrackingModel and passes
 * it to analytics. createModel installs a fresh model. trackAddressDetails, trackOrderId and
 * trackUpdatedAddressDetails change that shared model. The field edit, find, save and
 * use-as-billing calls send their events at once, tagged with the model's uniqueViewId.
 * dispatchEvent then sends the collected model to the Omni and MoEngage helpers. Every method does
 * nothing while model is null, so createModel has to run first.
 */
package com.raldeno.checkout.trackingv2.dispatcher.address

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO

import java.util.Locale

@StabilityInferred(parameters = 0)
class EditAddressTrackingDispatcher :
    BaseTrackingCheckoutDispatcher<EditAddressTrackingModel>() {
    override fun createModel() {
        model = EditAddressTrackingModel()
    }

    /**
     * Both helpers get the same model instance, Omni first and then MoEngage.
     */
    override fun dispatchEvent() {
        model?.let {
            EditAddressOmniEvents.dispatchEvent(it)
            EditAddressMoEngageEvents.dispatchEvent(it)
        }
    }

    fun trackAddressDetails(isNew: Boolean, isShipping: Boolean) {
        model?.isNew = isNew
        model?.isShipping = isShipping
    }

    fun trackFieldEdit(name: String, error: CharSequence?) {
        model?.let {
            // The field name is lowercased with the device's default locale, so "FirstName" is
            // sent as "firstname".
            EditAddressOmniEvents.trackInteractInputField(it.uniqueViewId, name.lowercase(Locale.getDefault()), error)
        }
    }

    fun trackFindAddress(error: CharSequence?) {
        model?.let {
            EditAddressOmniEvents.trackFindAddress(it.uniqueViewId, error)
        }
    }

    fun trackOrderId(checkoutOrderId: Int) {
        model?.checkoutOrderId = checkoutOrderId
    }

    fun trackSaveAddress(error: CharSequence?) {
        model?.let {
            EditAddressOmniEvents.trackSaveAddress(it.uniqueViewId, error)
        }
    }

    fun trackUseAsBilling(isChecked: Boolean) {
        model?.let {
            EditAddressOmniEvents.trackUseAsBilling(it.uniqueViewId, isChecked)
        }
    }

    fun trackUpdatedAddressDetails(
        newAddress: FlatAddressViewModelDTO?,
        editedAddress: FlatAddressDTO?,
        useAsBilling: Boolean,
    ) {
        model?.let {
            // Only shipping addresses record the per-field flags; for billing the model keeps its
            // earlier values.
            if (it.isShipping) {
                // Uses newAddress if present, otherwise wraps editedAddress, otherwise builds an
                // empty view model.
                val address = newAddress ?: if (editedAddress != null) FlatAddressViewModelDTO(editedAddress) else FlatAddressViewModelDTO()
                with(it) {
                    firstNameEntered = address.firstName.isSet()
                    lastNameEntered = address.lastName.isSet()
                    countryEntered = address.country != null
                    addressLine1Entered = address.addressLine1.isSet()
                    addressLine2Entered = address.addressLine2.isSet()
                    addressLine3Entered = address.addressLine3.isSet()
                    stateEntered = address.state?.name.isSet()
                    cityEntered = address.city?.name.isSet()
                    postalCodeEntered = address.zipCode.isSet()
                    phoneEntered = address.phone.isSet()
                    useAsBillingEntered = useAsBilling
                    // True when either address was supplied, even if all its fields are blank.
                    status = newAddress != null || editedAddress != null
                }
            }
        }
    }
}

/**
 * Both null and "" count as not set; a string holding only a space counts as set.
 */
private fun String?.isSet(): Boolean = this?.isNotEmpty() ?: false
