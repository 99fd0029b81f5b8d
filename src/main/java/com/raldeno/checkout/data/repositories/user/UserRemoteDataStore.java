/*
 * Wraps the SDK user API's address calls as RxJava Singles and Completables for a given user id,
 * converting each prepared call through RxUtils. getInstance lazily creates one shared instance
 * from the SDK's user API and the shared authentication object. finalizeInstance drops that
 * instance, so the next getInstance builds a fresh one. The add and update calls also read the
 * client UID from the current authentication session.
 */
package com.raldeno.checkout.data.repositories.user;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.utils.CheckoutAkamaiHelper;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.UserAPI;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class UserRemoteDataStore {
    /**
     * volatile so the double-checked locking in getInstance and finalizeInstance shows other
     * threads a fully constructed instance, never a half-built one.
     */
    public static volatile UserRemoteDataStore instance;

    public final Authentication authentication;
    public final UserAPI userApi;

    public UserRemoteDataStore(UserAPI userApi, Authentication authentication) {
        this.userApi = userApi;
        this.authentication = authentication;
    }

    /**
     * The outer check skips the lock when nothing is held; the inner check under the class lock
     * keeps this reset consistent with a concurrent getInstance.
     */
    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (UserRemoteDataStore.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    /**
     * The second null check under the lock stops two threads that both saw null from each creating
     * a store.
     */
    public static UserRemoteDataStore getInstance() {
        if (instance == null) {
            synchronized (UserRemoteDataStore.class) {
                if (instance == null) {
                    instance = new UserRemoteDataStore(
                            FFSdk.INSTANCE.getUserAPI(),
                            FFAuthentication.getInstance()
                    );
                }
            }
        }

        return instance;
    }

    public Completable deleteUserAddress(long userId, String addressId) {
        return RxUtils.executeCallToCompletable(FFSdk.INSTANCE.getUserAPI().deleteAddressFromUser(userId, addressId));
    }

    public Single<FlatAddressDTO> getAddressById(long userId, String addressId) {
        return RxUtils.executeCallToSingle(userApi.getAddressById(userId, addressId));
    }

    public Single<List<FlatAddressDTO>> getAllAddresses(long userId) {
        return RxUtils.executeCallToSingle(userApi.getAllAddressesByUser(userId));
    }

    public Single<FlatAddressDTO> getBillingAddress(long userId) {
        return RxUtils.executeCallToSingle(userApi.getUserBillingAddress(userId));
    }

    public Single<FlatAddressDTO> getShippingAddress(long userId) {
        return RxUtils.executeCallToSingle(userApi.getUserShippingAddress(userId));
    }

    public Completable setDefaultBillingAddress(long userId,
                                         String addressId) {
        return RxUtils.executeCallToCompletable(userApi.setUserDefaultBillingAddress(userId, addressId));
    }

    public Completable setDefaultShippingAddress(long userId, String addressId) {
        return RxUtils.executeCallToCompletable(userApi.setUserDefaultShippingAddress(userId, addressId));
    }

    public Single<FlatAddressDTO> addAddressToUser(long userId, FlatAddressViewModelDTO flatAddress) {
        // The client UID and sensor value are read when this method is called, not when the Single
        // is subscribed; if getSession returns null this throws before any request is made.
        String clientUID = authentication.getSession().getClientUID();
        String reese84Sensor = CheckoutAkamaiHelper.INSTANCE.getAkamaiSensor();
        return RxUtils.executeCallToSingle(userApi.addAddressToUser(reese84Sensor, userId, flatAddress, clientUID));
    }

    public Completable updateUserAddress(long userId, FlatAddressDTO address) {
        // The address id comes from the DTO itself, so the DTO passed in must carry the id of the
        // address being updated.
        String addressId = address.getId();
        String clientUID = authentication.getSession().getClientUID();
        return RxUtils.executeCallToCompletable(userApi.updateUserAddress(userId, addressId, address, clientUID));
    }
}
