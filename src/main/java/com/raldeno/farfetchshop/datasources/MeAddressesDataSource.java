/*
 * Loads the signed-in user's address list and their default shipping and billing addresses, then
 * reorders the list so that the defaults come first before handing it to the UI. The defaults are
 * fetched in parallel after the list arrives, and a failed default lookup counts as no default.
 * Only a failure to fetch the list reaches the error handling: a RequestError shows a full-screen
 * error and anything else goes to onError. The default fields are cleared at the start of each
 * load, and moveDefaultAddressesToTop reads them.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.MeAddressesCallback;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.OneResult;

public class MeAddressesDataSource<T extends MeAddressesCallback> extends BaseAddressBookDataSource<T> {
    private FlatAddress billingAddress;
    private FlatAddress shippingAddress;
    /**
     * Set only when the default shipping and billing addresses have the same id;
     * moveDefaultAddressesToTop then moves it as a single entry.
     */
    private FlatAddress shippingBillingAddress;
    private List<FlatAddress> addresses = new ArrayList<>();

    public MeAddressesDataSource() {
        super();
    }

    /**
     * Returns the live list, which each load replaces and then reorders in place.
     */
    public List<FlatAddress> getAddresses() {
        return addresses;
    }

    public void loadAddresses() {
        // reset shipping/billing
        shippingAddress = null;
        billingAddress = null;
        shippingBillingAddress = null;

        FFPromise.when(UserPromises.getAllAddressesByUser(UserRepository.getInstance().getUser().getId()))
                .then((DonePipe<List<FlatAddress>, Boolean, Object, Void>) addresses -> {
                    // The fetched list replaces the old one before the defaults are looked up,
                    // because the reordering works on this field.
                    MeAddressesDataSource.this.addresses = addresses;

                    return getDefaultAddresses();
                })
                .done(result -> {
                    if (result != null) {
                        moveDefaultAddressesToTop();
                    }

                    if (mUICallback != null) {
                        mUICallback.addAddresses(addresses);
                    }
                })
                .fail(e -> {
                    if (e instanceof RequestError) {
                        onFullScreenError((RequestError) e, getString(R.string.generic_please_try_again_error));
                    } else {
                        onError(e);
                    }
                });
    }

    // billing
    private Promise<FlatAddress, Object, Void> getDefaultBillingAddress() {
        DeferredObject<FlatAddress, Object, Void> deferredObject = new DeferredObject<>();

        // Resolving rather than rejecting on failure keeps the combined lookup in
        // getDefaultAddresses from failing just because the user has no default address.
        FFPromise.when(UserPromises.getUserDefaultBillingAddress(UserRepository.getInstance().getUser().getId()))
                .done(result -> {
                    billingAddress = result;
                    if (mUICallback != null) {
                        mUICallback.setCurrentBillingAddress(billingAddress);
                    }
                    deferredObject.resolve(result);
                })
                .fail(e -> {
                    // a failed lookup leaves the default address unset
                    deferredObject.resolve(null);
                });
        return deferredObject.promise();
    }

    // shipping
    private Promise<FlatAddress, Object, Void> getDefaultShippingAddress() {
        DeferredObject<FlatAddress, Object, Void> deferredObject = new DeferredObject<>();
        FFPromise.when(UserPromises.getUserDefaultShippingAddress(UserRepository.getInstance().getUser().getId()))
                .done(result -> {
                    shippingAddress = result;
                    if (mUICallback != null) {
                        mUICallback.setCurrentShippingAddress(shippingAddress);
                    }
                    deferredObject.resolve(shippingAddress);
                })
                .fail(e -> {
                    // a failed lookup leaves the default address unset
                    deferredObject.resolve(null);
                });
        return deferredObject.promise();
    }

    private Promise<Boolean, Object, Void> getDefaultAddresses() {
        DeferredObject<Boolean, Object, Void> deferredObject = new DeferredObject<>();
        // The results come back in argument order, so index 0 is shipping and index 1 is billing.
        FFPromise.when(
                getDefaultShippingAddress(), // shipping address
                getDefaultBillingAddress() // billing address
        )
                .done(result -> {
                    OneResult shippingAddressResult = (OneResult) result.get(0);
                    OneResult billingAddressResult = (OneResult) result.get(1);

                    FlatAddress billingAddrs = null;
                    FlatAddress shippingAddrs = null;

                    // Both lookups must have produced an address; if either resolved null, no
                    // combined shipping-and-billing address is set.
                    if (shippingAddressResult.getResult() != null && billingAddressResult.getResult() != null &&
                            shippingAddressResult.getResult() instanceof FlatAddress && billingAddressResult.getResult() instanceof FlatAddress) {
                        shippingAddrs = (FlatAddress) shippingAddressResult.getResult();
                        billingAddrs = (FlatAddress) billingAddressResult.getResult();
                    }

                    if (shippingAddrs != null && billingAddrs != null && shippingAddrs.getId().equals(billingAddrs.getId())) {
                        shippingBillingAddress = shippingAddrs;
                        if (mUICallback != null) {
                            mUICallback.setCurrentShippingBillingAddress(shippingBillingAddress);
                        }
                    }
                    // Resolves true or false, never rejecting, so loadAddresses always reaches
                    // done once the address list itself has loaded.
                    deferredObject.resolve(true);
                })
                .fail(e -> {
                    deferredObject.resolve(false);
                });
        return deferredObject.promise();
    }

    /**
     * Works through the list in place, comparing ids, so the default objects put back at the top
     * are the ones from the default lookups, not the list entries. Example: for [A, B, C] with
     * shipping C and billing B, removing both gives [A], billing goes in first to give [B, A], and
     * then shipping gives [C, B, A]. A default whose id is not in the list is not added, and ids
     * in the list must be non-null.
     */
    private void moveDefaultAddressesToTop() {
        // move the default addresses to the top of the list
        Iterator<FlatAddress> iterator = addresses.iterator();
        boolean isSameAddress = false;
        boolean isShippingAddress = false;
        boolean isBillingAddress = false;
        while (iterator.hasNext()) {
            FlatAddress address = iterator.next();
            // When shipping and billing share an address, this match is found first and the loop
            // stops, so that one element is never removed twice.
            if (shippingBillingAddress != null && address.getId().equals(shippingBillingAddress.getId())) {
                isSameAddress = true;
                iterator.remove();
                break;
            }

            if (shippingAddress != null && address.getId().equals(shippingAddress.getId())) {
                isShippingAddress = true;
                iterator.remove();
            }

            if (billingAddress != null && address.getId().equals(billingAddress.getId())) {
                isBillingAddress = true;
                iterator.remove();
            }
        }

        // Billing is inserted before shipping, so shipping ends up first and billing second.
        if (isSameAddress) {
            addresses.add(0, shippingBillingAddress);
        } else {
            if (isBillingAddress) {
                addresses.add(0, billingAddress);
            }
            if (isShippingAddress) {
                addresses.add(0, shippingAddress);
            }
        }
    }
}
