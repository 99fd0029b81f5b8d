/*
 * Holds the add/edit screen's state, namely the address being edited and whether the screen is in
 * edit mode, and runs delete and edit requests against the current user through UserRx. Each
 * request's completion is turned into an Observable that emits one value, which the fragment
 * subscribes to.
 */
package com.raldeno.farfetchshop.features.me

import addressactions.AddressUpdateCompleteAction
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.UserRx
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.core.Observable

class MeAddEditAddressPresenter : BaseAddressBookPresenter() {

    var addressToEdit: FlatAddressDTO? = null
    var isInEditMode = false

    /**
     * Resolved from DIFactory on every access; checkInstance sees the possibly null result before
     * the non-null assertion.
     */
    private val userRepository: UserRepository
        get() {
            val factory = DIFactory
            val repository =
                factory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
            factory.checkInstance(repository, UserRepository::class.java)
            return repository!!
        }

    /**
     * Needs a loaded user. After the deletion completes, the stream emits the deleted id once,
     * which the fragment then reports back.
     */
    fun deleteAddress(addressId: String): Observable<String> {
        val user = userRepository.user!!
        return UserRx.deleteAddressFromUser(user.id, addressId).andThen(
            Observable.just(
                addressId
            )
        )
    }

    fun editAddress(
        flatAddress: FlatAddressDTO,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean,
        wasSetAsPreferredShippingAddress: Boolean,
        wasSetAsPreferredBillingAddress: Boolean
    ): Observable<Boolean> {
        val user = userRepository.user!!
        // Once the update completes, AddressUpdateCompleteAction runs with the old and new
        // preferred flags, this presenter and the address. The stream then emits true once.
        return UserRx.updateUserAddress(user.id, flatAddress.id, flatAddress)
            .doOnComplete(
                AddressUpdateCompleteAction(
                    wasSetAsPreferredShippingAddress,
                    isPreferredShippingAddress,
                    wasSetAsPreferredBillingAddress,
                    isPreferredBillingAddress,
                    this,
                    flatAddress
                )
            ).andThen(Observable.just(true))
    }
}
