/*
 * Presenter for a checkout address list that checks addresses against the user's address book and
 * the current country, deletes addresses, validates them against a country address schema,
 * forwards list actions to an address tracking dispatcher and opens the add/edit form through the
 * UI callback. Deletion, default updates and validation return RxJava streams that the caller
 * subscribes to. The shipping/billing mode set by trackIsShippingList is kept in a field and
 * decides which mode the edit form opens in, so it should be called before onEditAddressClick.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.checkout.trackingv2.dispatcher.address.AddressTrackingDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.usecases.LoadAddressSchemaUseCase
import com.raldeno.core.fragments.FFFragmentCallback
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AddressListPresenter(
    private val loadAddressSchemaUseCase: LoadAddressSchemaUseCase = LoadAddressSchemaUseCase(),
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance(),
    private val userRepository: UserRepository = UserRepository.getInstance(),
    private val localizationData: LocalizationData = LocalizationData.getInstance()
) : BaseAddressPresenter<BaseCheckoutCallback, AddressTrackingDispatcher>() {

    override fun provideTracking(): AddressTrackingDispatcher {
        return AddressTrackingDispatcher()
    }

    /**
     * Returns false for a null address; otherwise the localization data decides from the address's
     * country id.
     */
    fun addressIsInCurrentCountry(selectedAddress: FlatAddressDTO?): Boolean {
        return (selectedAddress != null) &&
                (localizationData.isCurrentCountry(selectedAddress.country.id))
    }

    fun deleteAddress(address: FlatAddressDTO): Observable<String> {
        // The address id is emitted only after the deletion completes, so a failed deletion ends
        // the stream with an error and no id.
        return userRepository.deleteUserAddress(address.id)
            .andThen(Observable.just(address.id))
    }

    fun deleteAddressFromCheckoutOrder(address: FlatAddressDTO?) {
        userRepository.removeAddress(address)
    }

    fun isDefaultBillingAddress(address: FlatAddressDTO): Boolean {
        // Matches by id rather than by instance, and returns false when the address book has no
        // default billing address.
        return userRepository.addressesBook.billingAddress != null &&
                userRepository.addressesBook.billingAddress.id == address.id
    }

    fun isDefaultShippingAddress(address: FlatAddressDTO): Boolean {
        return userRepository.addressesBook.shippingAddress != null &&
                userRepository.addressesBook.shippingAddress.id == address.id
    }

    /**
     * Defaults to false, so the edit form opens in billing mode until trackIsShippingList sets it.
     */
    private var isShippingList = false

    fun trackIsShippingList(isShippingAddress: Boolean) {
        // The mode is stored even when no tracking dispatcher is present, because the safe call
        // below only skips the tracking.
        isShippingList = isShippingAddress
        tracking?.trackIsShippingAddress(isShippingAddress)
    }

    fun trackOrderId() {
        val orderId = CheckoutRepository.getInstance().checkoutOrder.id
        tracking!!.trackOrderId(orderId)
    }

    fun trackSelectedAddresses(selectedAddresses: BooleanArray?) {
        tracking!!.trackSelectedAddresses(selectedAddresses)
    }

    fun trackTapAddress(index: Int) {
        tracking!!.trackTapAddress(index)
    }

    fun trackTapEditAddress(index: Int, isSelected: Boolean) {
        tracking!!.trackTapEditAddress(index, isSelected)
    }

    fun updateDefaultAddress(
        selectedAddress: FlatAddressDTO?,
        isShippingAddress: Boolean,
        useAsBilling: Boolean,
        needsRestart: Boolean
    ): Observable<Boolean> {
        // Delegates to the inherited updateAddresses and exposes its result as an Observable.
        return updateAddresses(
            selectedAddress,
            isShippingAddress,
            useAsBilling,
            needsRestart
        )
            .toObservable()
    }

    /** Opens the address form to edit [address], in the list's shipping or billing mode. */
    fun onEditAddressClick(address: FlatAddressDTO?) {
        openAddressForm(AddEditAddressFragment.newInstance(address, isShippingList), "AddEditAddressFragment")
    }

    fun onAddNewAddressClick(isShippingAddress: Boolean) {
        openAddressForm(AddEditAddressFragment.newInstance(isShippingAddress), "AddressForm")
    }

    /**
     * Nothing opens when the UI callback is not an FFFragmentCallback; otherwise the form is added
     * with the given tag.
     */
    private fun openAddressForm(fragment: AddEditAddressFragment, tag: String) {
        (mUICallback as? FFFragmentCallback)?.executeFragOperation(FragOperation(FragOperation.OP.ADD, fragment, tag))
    }

    fun validateAddress(
        flatAddress: FlatAddressDTO,
        isShippingAddress: Boolean
    ): Single<Boolean> {

        val address = flatAddress.toDomainModel()

        val billingAddressSchema = checkoutRepository.billingAddressSchema
        // The stored billing address schema is reused when it belongs to the address's country.
        return if (billingAddressSchema.countryId == flatAddress.country.id) {
            // With a matching schema, validation runs at once on the calling thread, without
            // loading anything.
            Single.just(billingAddressSchema.validateAddress(address))
        } else {
            // Otherwise the schema for the address's country is loaded on the IO scheduler, with
            // the two mode flags set opposite to each other from isShippingAddress.
            loadAddressSchemaUseCase.getAddressSchema(
                flatAddress.country.id,
                flatAddress.country.alpha2Code,
                !isShippingAddress,
                isShippingAddress
            ).subscribeOn(Schedulers.io())
                .flatMap { addressSchema ->
                    Single.fromCallable {
                        addressSchema.validateAddress(address)
                    }
                }
                .onErrorReturn {
                    // A failure in loading or validating becomes false, so the caller sees an
                    // invalid address rather than an error.
                    false
                }
        }
    }
}
