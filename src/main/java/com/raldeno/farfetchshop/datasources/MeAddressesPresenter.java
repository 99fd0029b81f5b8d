/*
 * Loads the addresses of the user held by UserRepository and reorders them so the default shipping
 * and billing addresses come first. loadAddresses fetches the list, then onAddressesLoaded fetches
 * the shipping and billing defaults side by side. Their loaders store each result in a field and
 * broadcast it through AddressEmitter, and mergeAddresses reorders the list using those fields.
 * Results live in the presenter's fields, so a reload must go through loadAddresses, which clears
 * them first.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.repository.user.UserRepository;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.sdk.models.addresses.FlatAddress;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public class MeAddressesPresenter extends BaseAddressBookPresenter {

    private List<FlatAddress> addresses = new ArrayList<>();

    private FlatAddress shippingAddress;
    private FlatAddress billingAddress;
    private FlatAddress defaultAddress;

    public List<FlatAddress> getAddresses() {
        return addresses;
    }

    public Observable<List<FlatAddress>> loadAddresses() {
        // Clears the previous load's defaults so that a failed fetch this time leaves no stale
        // address driving the reordering.
        shippingAddress = null;
        billingAddress = null;
        defaultAddress = null;

        return UserRx.getAllAddressesByUser(UserRepository.getInstance().getUser().getId())
                .flatMapObservable(this::onAddressesLoaded);
    }

    private ObservableSource onAddressesLoaded(List<FlatAddress> addresses) throws Exception {
        this.addresses = addresses;
        // Each default fetch falls back to an empty FlatAddress on error, so one failure does not
        // cancel the zip; the outer fallback emits the address list as it stands.
        return Observable.zip(UserRepository.getInstance().getShipAddressByUserId(UserRepository.getInstance().getUser().getId())
                        .flatMapObservable(this::onShippingAddressLoaded)
                        .onErrorReturnItem(new FlatAddress()),
                UserRx.getUserBillingAddress(UserRepository.getInstance().getUser().getId())
                        .flatMapObservable(this::onBillingAddressLoaded)
                        .onErrorReturnItem(new FlatAddress()),
                this::mergeAddresses).onErrorReturnItem(this.addresses);
    }

    private List mergeAddresses(FlatAddress shippingAddress, FlatAddress billingAddress) throws Exception {

        // Shipping and billing sharing an id marks a single default, which is broadcast once as
        // BOTH.
        if (shippingAddress.getId().equals(billingAddress.getId())) {
            this.defaultAddress = shippingAddress;
            AddressEmitter.getInstance().emitAddr(new Pair<>(AddressEmitter.AddrModificationType.BOTH, this.defaultAddress));
        }

        boolean wasDefault = false;
        boolean wasShipping = false;
        boolean wasBilling = false;

        Iterator<FlatAddress> addressIterator = this.addresses.iterator();

        // Move the billing and shipping addresses (if any) to the first position
        while (addressIterator.hasNext()) {

            FlatAddress currAddress = addressIterator.next();

            // Once the shared default is found and removed the loop stops, since shipping and
            // billing both point at it.
            if (this.defaultAddress != null && currAddress.getId().equals(this.defaultAddress.getId())) {
                addressIterator.remove();
                wasDefault = true;
                break;
            }

            if (this.shippingAddress != null && currAddress.getId().equals(this.shippingAddress.getId())) {
                addressIterator.remove();
                wasShipping = true;
            }

            if (this.billingAddress != null && currAddress.getId().equals(this.billingAddress.getId())) {
                addressIterator.remove();
                wasBilling = true;
            }
        }

        // Billing is inserted at index 0 first and shipping second, so the list [A, S, B] with
        // shipping S and billing B becomes [S, B, A].
        if (wasDefault) {
            this.addresses.add(0, this.defaultAddress);
        } else {
            if (wasBilling) {
                this.addresses.add(0, this.billingAddress);
            }
            if (wasShipping) {
                this.addresses.add(0, this.shippingAddress);
            }
        }

        return this.addresses;
    }

    /**
     * Sets the field that mergeAddresses reads before zip combines the two results.
     */
    private ObservableSource onShippingAddressLoaded(FlatAddress flatAddress) throws Exception {
        this.shippingAddress = flatAddress;
        AddressEmitter.getInstance().emitAddr(new Pair<>(AddressEmitter.AddrModificationType.SHIPPING, flatAddress));
        return Observable.just(flatAddress);
    }

    private ObservableSource onBillingAddressLoaded(FlatAddress flatAddress) throws Exception {
        this.billingAddress = flatAddress;
        AddressEmitter.getInstance().emitAddr(new Pair<>(AddressEmitter.AddrModificationType.BILLING, flatAddress));
        return Observable.just(flatAddress);
    }


    /**
     * Emits the deleted id only after the delete completes; an error from the delete passes
     * through instead.
     */
    public Observable<String> deleteAddress(String id) {
        return UserRx.deleteAddressFromUser(UserRepository.getInstance().getUser().getId(), id)
                .andThen(Observable.just(id));
    }
}
