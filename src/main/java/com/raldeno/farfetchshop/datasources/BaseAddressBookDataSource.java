/*
 * Creates an address for the current user and then, if asked, makes it the default shipping and/or
 * billing address. The create call is piped into the default-setting calls, which run in parallel,
 * and the callback fires only after all of them succeed. Failures from any step go to onError,
 * with a OneReject from the parallel step unwrapped first.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressBookCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.OneReject;

public class BaseAddressBookDataSource<T extends BaseAddressBookCallback> extends BaseDataSource<T, TrackingFragment> {
    /**
     * Holds the created address, because the done callback receives the result of the
     * default-setting step, not the created address.
     */
    private FlatAddress address;

    public void addAddress(FlatAddressViewModel address, boolean setShipping, boolean setBilling) {
        FFPromise.when(UserPromises.createNewAddress(UserRepository.getInstance().getUser().getId(),
                address))
                .then((DonePipe<FlatAddress, Object, Object, Object>) result -> {
                    this.address = result;
                    // With neither flag set, no default-setting request is made.
                    if (setShipping || setBilling) {
                        //noinspection unchecked
                        List<Promise> promiseList = new ArrayList<>();
                        if (setShipping) {
                            promiseList.add(UserPromises.setUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId(), result.getId()));
                        }
                        if (setBilling) {
                            promiseList.add(UserPromises.setUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId(), result.getId()));
                        }
                        // The raw cast lets the parallel join's MultipleResults fit the pipe's
                        // declared types.
                        return (Promise) FFPromise.when(promiseList.toArray(new Promise[promiseList.size()]));
                    } else {
                        // An already-resolved promise lets done run at once without another
                        // request.
                        return new DeferredObject<>().resolve(null).promise();
                    }
                }).done(result -> {
            if (mUICallback != null) {
                mUICallback.onAddressAdded(this.address, setShipping, setBilling);
            }
        }).fail(result -> {
            // Unwrapping passes onError the failing call's own reject value rather than the
            // wrapper.
            if (result instanceof OneReject) {
                onError(((OneReject) result).getReject());
            } else {
                onError(result);
            }
        });
    }
}
