package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.repository.user.UserRepository;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.sdk.models.addresses.FlatAddress;

import io.reactivex.Observable;

public class MeAddEditAddressPresenter extends BaseAddressBookPresenter {

    /**
     * Emits true once the update completes. Default-address calls are fired afterward without
     * being awaited, so their failures never reach the caller.
     */
    public Observable<Boolean> editAddress(FlatAddress address, boolean isShipping, boolean isBilling,
                                           boolean wasShipping, boolean wasBilling) {

        return UserRx.updateUserAddress(UserRepository.getInstance().getUser().getId(), address.getId(), address)
                .doOnComplete(() -> updateDefaultAddresses(wasShipping, isShipping, wasBilling, isBilling, address))
                .andThen(Observable.just(true));

    }

    /**
     * Each call retries once and is fire-and-forget. Clearing a flag deletes the user's default;
     * setting one makes this address the default.
     */
    private static void updateDefaultAddresses(boolean wasShipping, boolean isShipping, boolean wasBilling, boolean isBilling, FlatAddress address) throws Exception {

        // No changes in the default addresses were made, ignore network calls
        if (wasShipping == isShipping && wasBilling == isBilling) {
            return;
        }

        // Shipping and billing are handled independently, so one edit may change both.
        if (wasShipping) {
            // The address was not set as shipping anymore, remove the default
            if (!isShipping) {
                UserRx.deleteUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId())
                        .retry(1)
                        .subscribe();
            }

        } else if (isShipping) {
            // The address should be set as default shipping
            UserRx.setUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId(), address.getId())
                    .retry(1)
                    .subscribe();
        }


        if (wasBilling) {

            // The address was not set as billing anymore, remove the default
            if (!isBilling) {
                UserRx.deleteUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId())
                        .retry(1)
                        .subscribe();
            }

        } else if (isBilling) {
            // The address should be set as default billing
            UserRx.setUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId(), address.getId())
                    .retry(1)
                    .subscribe();
        }
    }

    /**
     * Emits the id only after the delete completes.
     */
    public Observable<String> deleteAddress(String id) {
        return UserRx.deleteAddressFromUser(UserRepository.getInstance().getUser().getId(), id)
                .andThen(Observable.just(id));
    }
}
