/*
 * Adds an address for the current user and can mark it as the default shipping and billing
 * address. The user repository comes from DIFactory. The new address's id feeds the
 * default-setting calls, and the created address is emitted downstream.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.UserRx
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import io.reactivex.rxjava3.core.Observable

open class BaseAddressBookPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    fun addAddress(
        addressToAdd: FlatAddressViewModelDTO,
        isPrefShipAddress: Boolean,
        isPrefBillAddress: Boolean
    ): Observable<FlatAddressDTO> {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
        // The safe cast yields null when the DI strategy returns an object of another type.
        val repository = instance as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        val userRepository: UserRepository = repository!!
        val user = userRepository.user
        if (user != null) {
            val userId: Long = user.id
            return UserRx.addAddressToUser(userId, addressToAdd)
                .flatMapObservable { flatAddressDTO ->
                    if (isPrefShipAddress) {
                        // Fire and forget: the call is retried once, its outcome is not part of
                        // the returned stream, and the address is emitted without waiting for it.
                        UserRx.setUserDefaultShippingAddress(userId, flatAddressDTO.id)
                            .retry(1)
                            .subscribe()
                    }
                    Observable.just(flatAddressDTO)
                }
                .flatMap { flatAddressDTO ->
                    if (isPrefBillAddress) {
                        // Same as the shipping step: a separate subscription, retried once, and
                        // not awaited before the address is emitted.
                        UserRx.setUserDefaultBillingAddress(userId, flatAddressDTO.id)
                            .retry(1)
                            .subscribe()
                    }
                    Observable.just(flatAddressDTO)
                }
        } else {
            // When the repository holds no user, the failure reaches subscribers as an error
            // instead of being thrown here.
            return Observable.error(IllegalArgumentException("User is null"))
        }
    }
}
