/*
 * Backs the add and edit address screen. It reads the user repository's address book to decide
 * whether an address can be deleted or matches the shipping address, and it wraps repository
 * writes in RxJava streams. Add and edit each save through UserRepository first, then pass the
 * saved address and the shipping, billing and default flags to the base class's updateAddresses,
 * returning its Boolean as an Observable. Each track method forwards to the dispatcher and is
 * skipped while tracking is null.
 */
package com.raldeno.checkout.ui.addresses

import callbacks.ConsumerCallback
import callbacks.DSFooterBottomSheetVerticalContent
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.mappers.toDTO
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.checkout.domain.mappers.toFlatAddressViewModelDTO
import com.raldeno.checkout.trackingv2.dispatcher.address.EditAddressTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class AddEditAddressPresenter(
    private val userRepository: UserRepository = UserRepository.getInstance(),
) : BaseAddressPresenter<BaseCheckoutCallback, EditAddressTrackingDispatcher>() {

    override fun provideTracking(): EditAddressTrackingDispatcher {
        return EditAddressTrackingDispatcher()
    }

    /**
     * Returns false for null and for the current shipping or billing address, comparing ids after
     * domain mapping; for example, shipping id "a1" against address "a1" gives false.
     */
    fun canDeleteAddress(address: Address?): Boolean {
        val shippingAddress =
            userRepository.addressesBook.shippingAddress?.toDomainModel()
        val billingAddress =
            userRepository.addressesBook.billingAddress?.toDomainModel()

        return address != null &&
                (shippingAddress == null || shippingAddress.id != address.id) &&
                (billingAddress == null || billingAddress.id != address.id)
    }

    /**
     * With the double negation resolved, this is true only when addressId is non-null and equals a
     * non-null shipping address id; the billing address is not read.
     */
    fun isShippingAndBillingTheSame(addressId: String?): Boolean {
        return !(addressId == null ||
                !(userRepository.addressesBook.shippingAddress != null &&
                        userRepository.addressesBook.shippingAddress.id != null &&
                        addressId == userRepository.addressesBook.shippingAddress.id))

    }

    /**
     * The id is emitted once, only after the delete completes and ConsumerCallback has run; a
     * delete error skips both and reaches the subscriber.
     */
    fun deleteAddress(address: FlatAddressDTO): Observable<String> {
        return userRepository.deleteUserAddress(address.id)
            .doOnComplete(ConsumerCallback(0, this, address))
            .andThen(
                Observable.just<String>(address.id)
            )
    }

    fun addAddress(
        flatAddress: Address,
        shouldSetToShipping: Boolean,
        shouldSetToBilling: Boolean,
        shouldSetAsDefault: Boolean,
    ): Observable<Boolean> {
        // flatMap passes the saved address to updateAddresses, and a failed add ends the stream
        // before any update.
        return userRepository
            .addAddressToUser(flatAddress.toFlatAddressViewModelDTO())
            .flatMap { newFlatAddressDTO ->
                updateAddresses(newFlatAddressDTO, shouldSetToShipping, shouldSetToBilling, shouldSetAsDefault)
            }
            .toObservable()
    }

    fun editAddress(
        flatAddress: Address,
        shouldSetToShipping: Boolean,
        shouldSetToBilling: Boolean,
        shouldSetAsDefault: Boolean,
    ): Observable<Boolean> {
        // Single.defer waits until updateUserAddress completes before it builds the follow-up
        // Single from flatAddress.
        return userRepository
            .updateUserAddress(flatAddress.toDTO())
            .andThen(
                Single.defer(
                    DSFooterBottomSheetVerticalContent(0, this, flatAddress)
                )
            )
            .flatMap { newFlatAddressDTO ->
                updateAddresses(newFlatAddressDTO, shouldSetToShipping, shouldSetToBilling, shouldSetAsDefault)
            }
            .toObservable()
    }

    fun trackOrderId() {
        // The order id is read from the CheckoutRepository singleton at call time.
        val orderId = CheckoutRepository.getInstance().checkoutOrder.id
        tracking?.trackOrderId(
            orderId
        )
    }

    fun trackFindAddress(error: CharSequence?) {
        tracking?.trackFindAddress(
            error
        )
    }

    fun trackSaveAddress(error: CharSequence?) {
        tracking?.trackSaveAddress(
            error
        )
    }

    fun trackUpdatedAddressDetails(
        newAddress: FlatAddressViewModelDTO?,
        editedAddress: FlatAddressDTO?,
        isBilling: Boolean,
    ) {
        tracking?.trackUpdatedAddressDetails(
            newAddress,
            editedAddress,
            isBilling
        )
    }

    fun trackAddressDetails(isNew: Boolean, isShipping: Boolean) {
        tracking?.trackAddressDetails(
            isNew,
            isShipping
        )
    }

    /**
     * name!! is evaluated only when tracking is set, so a null name throws in that case and is
     * ignored otherwise.
     */
    fun trackFieldEdit(name: String?, error: CharSequence?) {
        tracking?.trackFieldEdit(
            name!!,
            error
        )
    }


    fun trackUseAsBilling(isChecked: Boolean) {
        tracking?.trackUseAsBilling(
            isChecked
        )
    }
}
