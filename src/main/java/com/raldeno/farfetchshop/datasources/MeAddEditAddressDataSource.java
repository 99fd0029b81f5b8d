/*
 * Deletes or edits an address in the signed-in user's address book and reports the outcome to the
 * UI callback. An edit saves the address first, then sets or clears the default shipping and
 * billing address only for flags that changed. Those calls run together, and their rejections are
 * unwrapped before they reach onError.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.MeAddEditAddressCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.sdk.models.addresses.FlatAddress;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.OneReject;

public class MeAddEditAddressDataSource extends BaseAddressBookDataSource<MeAddEditAddressCallback> {
    public MeAddEditAddressDataSource() {
    }

    /**
     * On success the UI is told only the removed address's id; failures go to onError unchanged.
     */
    public void deleteAddress(FlatAddress address) {
        FFPromise.when(UserPromises.deleteUserAddress(UserRepository.getInstance().getUser().getId(), address.getId()))
                .done(result -> {
                    if (mUICallback != null) {
                        mUICallback.onAddressRemoved(address.getId());
                    }
                })
                .fail(e -> {
                    onError(e);
                });
    }

    /**
     * The previous* flags must hold the defaults as they were before the edit, because the set and
     * clear calls are chosen by comparing them with the new ones.
     */
    public void editAddress(FlatAddress editedAddress, boolean isDefaultShipping, boolean isDefaultBilling,
                            boolean previousDefaultShipping, boolean previousDefaultBilling) {
        FFPromise.when(UserPromises.editExistingAddress(UserRepository.getInstance().getUser().getId(), editedAddress.getId(), editedAddress))
                .then((DonePipe<Void, Object, Object, Object>) result -> {
                    // When this branch runs the list has at least one promise, since each changed
                    // flag hits exactly one add. Example: shipping going from default to not
                    // default, with billing unchanged, adds one clear-shipping call.
                    if (previousDefaultShipping != isDefaultShipping || previousDefaultBilling != isDefaultBilling) {
                        // make calls to delete and edit addresses
                        List<Promise> promises = new ArrayList<>();

                        if (previousDefaultShipping) {
                            if (!isDefaultShipping) {
                                // delete shipping address
                                promises.add(UserPromises.deleteUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId()));
                            }
                        } else {
                            if (isDefaultShipping) {
                                // set shipping address
                                promises.add(UserPromises.setUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId(), editedAddress.getId()));
                            }
                        }

                        if (previousDefaultBilling) {
                            if (!isDefaultBilling) {
                                // delete billing address
                                promises.add(UserPromises.deleteUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId()));
                            }
                        } else {
                            if (isDefaultBilling) {
                                // set billing address
                                promises.add(UserPromises.setUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId(), editedAddress.getId()));
                            }
                        }

                        // The default-address calls run together, and the chain finishes only when
                        // all of them succeed.
                        return (Promise) FFPromise.when(promises.toArray(new Promise[promises.size()]));
                    } else {
                        // Nothing changed, so an already resolved promise lets done run without
                        // any extra requests.
                        return new DeferredObject<>().resolve(null).promise();
                    }
                })
                .done(result -> {
                    if (mUICallback != null) {
                        // The last two arguments say whether a default was removed. For example,
                        // previousDefaultShipping true and isDefaultShipping false gives true for
                        // shipping.
                        mUICallback.onAddressUpdated(editedAddress, isDefaultShipping, isDefaultBilling,
                                previousDefaultShipping && !isDefaultShipping, previousDefaultBilling && !isDefaultBilling);
                    }
                })
                .fail(e -> {
                    // A rejection from the combined promise arrives wrapped in OneReject; it is
                    // unwrapped so onError sees the real error, such as a RequestError.
                    if (e instanceof OneReject) {
                        onError(((OneReject)e).getReject());
                    } else {
                        onError(e);
                    }
                });
    }
}
