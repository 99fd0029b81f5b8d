/*
 * Keeps the current checkout user's context (id, bag id, email, benefits, country) in static
 * fields and runs address operations for that stored user id through UserRemoteDataStore.
 * getCheckoutAddresses fetches all addresses plus the default shipping and billing ones and folds
 * them into a cached AddressBook, which the name getters then read. setData must run before the
 * address calls, because they all pass the static userId. getInstance hands out one shared
 * instance, and finalizeInstance resets both it and the remote store's instance.
 */
package com.raldeno.checkout.data.repositories.user;

import androidx.annotation.NonNull;

import com.raldeno.checkout.ui.models.AddressBook;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class UserRepository {
    public static volatile UserRepository instance;

    public final UserRemoteDataStore remoteDataStore;

    public AddressBook addressBook;
    /**
     * Static, so every instance and caller shares the same user context; it stays 0 until setData
     * runs and again after clear.
     */
    public static long userId;
    public static String bagId;
    public static String userEmail;
    public static String userBenefits;
    public static int countryId;

    public UserRepository(UserRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    /**
     * Resets the remote store first so the next getInstance also builds a new UserRemoteDataStore;
     * the static user fields are left untouched.
     */
    public static void finalizeInstance() {
        UserRemoteDataStore.finalizeInstance();
        if (instance != null) {
            synchronized (UserRepository.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(UserRemoteDataStore.getInstance());
                }
            }
        }

        return instance;
    }

    public final void setData(long userId, String bagId, String userEmail, int countryId, String userBenefits) {
        UserRepository.userId = userId;
        UserRepository.bagId = bagId;
        UserRepository.userEmail = userEmail;
        UserRepository.countryId = countryId;
        UserRepository.userBenefits = userBenefits;
    }

    public final Completable deleteUserAddress(String addressId) {
        return remoteDataStore.deleteUserAddress(userId, addressId);
    }

    public final Single<FlatAddressDTO> getAddressById(String addressId) {
        return remoteDataStore.getAddressById(userId, addressId);
    }

    public final Single<List<FlatAddressDTO>> getAllAddresses() {
        return remoteDataStore.getAllAddresses(userId);
    }

    public final Single<FlatAddressDTO> getBillingAddressById() {
        // A failed billing request becomes a fresh FlatAddressDTO instead of an error, and the
        // shipping lookup below does the same, so getCheckoutAddresses can still complete when
        // either request fails.
        return remoteDataStore.getBillingAddress(userId).onErrorReturnItem(new FlatAddressDTO());
    }

    public Single<FlatAddressDTO> getShippingAddressById() {
        return remoteDataStore.getShippingAddress(userId).onErrorReturnItem(new FlatAddressDTO());
    }

    public final Completable setDefaultBillingAddress(String addressId) {
        return remoteDataStore.setDefaultBillingAddress(userId, addressId);
    }

    public Completable setDefaultShippingAddress(String addressId) {
        return remoteDataStore.setDefaultShippingAddress(userId, addressId);
    }

    public final Single<FlatAddressDTO> addAddressToUser(FlatAddressViewModelDTO address) {
        return remoteDataStore.addAddressToUser(userId, address);
    }

    public final Completable updateUserAddress(FlatAddressDTO address) {
        return remoteDataStore.updateUserAddress(userId, address);
    }

    public final Single<AddressBook> getCheckoutAddresses() {
        // Single.zip combines the three results once all succeed and fails if any source errors;
        // because shipping and billing errors are already replaced, only a failure of
        // getAllAddresses fails the result. The combiner mutates the cached addressBook and
        // returns that same object.
        return Single.zip(
                getAllAddresses(),
                getShippingAddressById(),
                getBillingAddressById(),
                (allAddresses, shippingAddress, billingAddress) -> {
                    addAddresses(allAddresses, shippingAddress, billingAddress);
                    return getAddressesBook();
                });
    }

    public final void addAddresses(List<FlatAddressDTO> addresses,
                                                   FlatAddressDTO shippingAddress,
                                                   FlatAddressDTO billingAddress) {
        if (addressBook == null) {
            addressBook = new AddressBook();
        }
        addressBook.addAddresses(addresses);
        // A shipping or billing DTO with a null first address line is stored as null, so a
        // placeholder substituted after a failed lookup clears the slot when its first line is
        // unset.
        if (shippingAddress.getAddressLine1() == null) {
            addressBook.setShippingAddress(null);
        } else {
            addressBook.setShippingAddress(shippingAddress);
        }
        if (billingAddress.getAddressLine1() == null) {
            addressBook.setBillingAddress(null);
        } else {
            addressBook.setBillingAddress(billingAddress);
        }
    }

    public final void removeAddress(FlatAddressDTO address) {
        // addressBook must already exist (via getCheckoutAddresses, addAddresses or
        // getAddressesBook), otherwise this throws NullPointerException.
        addressBook.removeAddress(address);
    }

    @NonNull
    public AddressBook getAddressesBook() {
        if(addressBook == null) {
            addressBook = new AddressBook();
        }
        return addressBook;
    }

    public final void clear() {
        // countryId and userBenefits are not reset here; they keep their values until the next
        // setData.
        addressBook = null;
        userEmail = null;
        userId = 0;
        bagId = null;
    }

    public final int getCountryId() {
        return countryId;
    }

    public final String getUserName() {
        // Prefers the billing first name, falls back to the shipping one, and returns an empty
        // string when neither is set. For example, a billing address with a null first name and a
        // shipping address with one yields the shipping name. addressBook must already be set.
        if (addressBook.getBillingAddress() != null &&
                addressBook.getBillingAddress().getFirstName() != null) {
            return addressBook.getBillingAddress().getFirstName();
        } else if (addressBook.getShippingAddress() != null &&
                addressBook.getShippingAddress().getFirstName() != null) {
            return addressBook.getShippingAddress().getFirstName();
        }
        return "";
    }

    public final String getUserLastName() {
        // Same billing-then-shipping fallback as getUserName, applied to last names.
        if (addressBook.getBillingAddress() != null &&
                addressBook.getBillingAddress().getLastName() != null) {
            return addressBook.getBillingAddress().getLastName();
        } else if (addressBook.getShippingAddress() != null &&
                addressBook.getShippingAddress().getLastName() != null) {
            return addressBook.getShippingAddress().getLastName();
        }
        return "";
    }

    public final String getBagId() {
        return bagId;
    }

    public final String getUserBenefits() {
        return userBenefits;
    }

    public final String getUserEmail() {
        return userEmail;
    }

    public final long getUserId() {
        return userId;
    }
}
