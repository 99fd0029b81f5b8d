/*
 * Creates or edits addresses for the user held by UserManager through UserPromises. On success it
 * passes the resulting address to the inherited selectAddress with the caller's shipping and
 * billing flags, and any failure goes to the inherited onError with false. Both methods need a
 * logged-in user, since they dereference getUser() without a check.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressCallback;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

/**
 * Datasource responsible for adding and editing addresses
 */

public class AddEditAddressDataSource extends BaseAddressDataSource<BaseAddressCallback> {

    /**
     * Save a new address.
     * @param address The flatFormat to save
     * @param isShipping Boolean, is shipping address
     * @param isBilling  Boolean, is billing address
     */
    public void saveAddress(FlatAddressViewModel address, final boolean isShipping, final boolean isBilling) {

        // The address passed to selectAddress is the one returned by the service, not the input
        // view model.
        FFPromise.of(UserPromises.createNewAddress(UserManager.getInstance().getUser().getId(), address))
                .done(new DoneCallback<FlatAddress>() {
                    @Override
                    public void onDone(FlatAddress flatAddress) {
                        selectAddress(flatAddress, isShipping, isBilling);
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError err) {
                        onError(err, false);
                    }
                });
    }

    /**
     * Save a edited address.
     * @param address The flatFormat to save
     * @param isShipping Boolean, is shipping address
     * @param isBilling  Boolean, is billing address
     */
    public void updateAddress(final FlatAddress address, final boolean isShipping, final boolean isBilling) {

        // The edit call resolves with Void, so the chain pipes into a second request that fetches
        // the stored address by id. If the edit fails, the pipe is skipped and fail receives the
        // edit's error.
        FFPromise.of(UserPromises.editExistingAddress(UserManager.getInstance().getUser().getId(), address.getId(), address))
                .then(new DonePipe<Void, FlatAddress, RequestError, Void>() {
                    @Override
                    public Promise<FlatAddress, RequestError, Void> pipeDone(Void aVoid) {
                        // Re-reads the current user when the pipe runs, after the edit has
                        // succeeded.
                        return UserPromises.getAddress(UserManager.getInstance().getUser().getId(), address.getId());
                    }
                })
                .done(new DoneCallback<FlatAddress>() {
                    @Override
                    public void onDone(FlatAddress updatedAddress) {
                        // Selects the address as the server now holds it, which may differ from
                        // the edited object that was sent.
                        selectAddress(updatedAddress, isShipping, isBilling);
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError err) {
                        // Reports with the same false flag as saveAddress, so both paths surface
                        // errors alike.
                        onError(err, false);
                    }
                });
    }
}
