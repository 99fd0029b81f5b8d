/*
 * Adds an address to the current user's address book and can also mark it as the default shipping
 * and/or billing address. The new address is emitted once the add call succeeds. The
 * default-address calls are started separately, with one retry each, and their outcome never
 * reaches the caller.
 */
package com.raldeno.farfetchshop.datasources

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.repository.user.UserRepository
import com.raldeno.farfetchshop.rx.UserRx
import com.raldeno.sdk.models.addresses.FlatAddress
import com.raldeno.sdk.models.addresses.FlatAddressViewModel
import io.reactivex.Observable

open class BaseAddressBookPresenter :
    BaseDataSource<FFBaseCallback, TrackingFragment>() {

    private val userRepository = UserRepository.getInstance()

    fun addAddress(
        addressToAdd: FlatAddressViewModel,
        isPrefShipAddress: Boolean,
        isPrefBillAddress: Boolean
    ): Observable<FlatAddress> {
        // If either the repository instance or its user is null, the code falls through to the
        // empty result below.
        userRepository?.let { repo ->
            repo.user?.let { user ->
                val id = user.id
                return UserRx.addAddressToUser(id, addressToAdd)
                    .flatMapObservable {
                        // This is a separate subscription, not part of the chain, so the address
                        // is emitted without waiting for it.
                        if (isPrefShipAddress) {
                            UserRx.setUserDefaultShippingAddress(id, it.id).retry(1).subscribe()
                        }
                        Observable.just(it)
                    }.flatMap {
                        // When both flags are set, the billing and shipping calls are started
                        // independently with the same new address id.
                        if (isPrefBillAddress) {
                            UserRx.setUserDefaultBillingAddress(id, it.id).retry(1).subscribe()
                        }
                        Observable.just(it)
                    }
            }
        }
        // No user to add the address to: complete without emitting
        return Observable.empty()
    }
}
