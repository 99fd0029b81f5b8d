/*
 * Wraps user address and saved-payment requests as jdeferred promises, so checkout code can chain
 * them with done and fail handlers. Each static method builds a DeferredObject and starts the
 * request through RxUtils.executeCall, or LegacyRxUtils for payments, with an anonymous
 * RequestCallback. It then returns deferred.promise() at once. Later the callback resolves or
 * rejects that same DeferredObject, which is the only state the two sides share. Only the two
 * default-address lookups treat an HTTP 404 as success with a null value; every other method
 * rejects on any RequestError.
 */
package com.raldeno.checkout.promises;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.toolkit.rx.LegacyRxUtils;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class UserPromises {

    /**
     * Resolves with the user's default shipping address, or with null when the server answers 404,
     * so a caller's done handler must accept null as meaning no default is set.
     */
    public static Promise<FlatAddress, RequestError, Void> getUserDefaultShippingAddress(int resolvedUserId) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserShippingAddress(resolvedUserId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress data) {
                resolveAddress(data);
            }

            @Override
            public void onError(RequestError error) {
                // A 404 counts as no default address rather than a failure. Example: getCode() 404
                // resolves null, while 500 rejects with the RequestError.
                if (error.getCode() == 404) {
                    deferred.resolve(null);
                } else
                    deferred.reject(error);

            }

            public void resolveAddress(FlatAddress data) {
                deferred.resolve(data);
            }
        });
        return deferred.promise();
    }

    /**
     * Same 404-to-null contract as the shipping lookup, applied to the default billing address.
     */
    public static Promise<FlatAddress, RequestError, Void> getUserDefaultBillingAddress(int resolvedUserId) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserBillingAddress(resolvedUserId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress data) {
                resolveAddress(data);
            }

            @Override
            public void onError(RequestError error) {
                if (error.getCode() == 404) {
                    deferred.resolve(null);
                } else
                    deferred.reject(error);
            }

            public void resolveAddress(FlatAddress data) {
                deferred.resolve(data);
            }
        });
        return deferred.promise();
    }

    /**
     * Fetches one address by its id. Unlike the default-address lookups, a 404 here rejects like
     * any other error.
     */
    public static Promise<FlatAddress, RequestError, Void> getUserAddress(int userId, String addressId){
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAddressById(userId, addressId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress data) {
                resolveAddress(data);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }

            public void resolveAddress(FlatAddress data) {
                deferred.resolve(data);
            }
        });
        return deferred.promise();
    }

    /**
     * Loads the user's saved payment tokens from the payments API, forwarding size unchanged with
     * a fixed false flag; any error rejects.
     */
    public static Promise<List<PaymentToken>, RequestError, Void> getAllUserPayments(int userID, Integer size) {
        final DeferredObject<List<PaymentToken>, RequestError, Void> deferred = new DeferredObject<>();
        // LegacyRxUtils.executeCall takes no result class, unlike the RxUtils calls in this class.
        LegacyRxUtils.executeCall(FFPaymentsAPI.getInstance().getUsersPaymentsApi().
                getUserPaymentTokens(userID, false, size), new RequestCallback<List<PaymentToken>>() {
                    @Override
                    public void onSuccess(List<PaymentToken> data) {
                        resolveList(data);
                    }

                    @Override
                    public void onError(RequestError error) {
                        deferred.reject(error);
                    }

                    public void resolveList(List<PaymentToken> data) {
                        deferred.resolve(data);
                    }
                });
        return deferred.promise();
    }

    /**
     * RxUtils.listOf supplies the element type, so the response is read as a List of FlatAddress
     * and resolved whole.
     */
    public static Promise<List<FlatAddress>, RequestError, Void> getAllAddressesByUser(int userId) {
        final DeferredObject<List<FlatAddress>, RequestError, Void> deferred = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAllAddressesByUser(userId), RxUtils.listOf(FlatAddress.class), new RequestCallback<List<FlatAddress>>() {
            @Override
            public void onSuccess(List<FlatAddress> data) {
                resolveList(data);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }

            public void resolveList(List<FlatAddress> data) {
                deferred.resolve(data);
            }
        });
        return deferred.promise();
    }

    /**
     * Updates an existing address and resolves with no value on success. The FlatAddress is passed
     * through RxUtils.as with FlatAddressDTO.class to form the request body. The client UID is
     * read from the current authentication session at call time.
     */
    public static Promise<Void, RequestError, Void> editExistingAddress(int userId, String addressId, FlatAddress address) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();
        String clientUID = FFAuthentication.getInstance().getSession().getClientUID();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().updateUserAddress(userId, addressId, RxUtils.as(address, com.raldeno.sdk.models.addresses.FlatAddressDTO.class), clientUID), Void.class, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                resolveVoid(data);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }

            public void resolveVoid(Void data) {
                deferred.resolve(data);
            }
        });
        return deferred.promise();
    }

    /**
     * Adds an address for the user and resolves with the FlatAddress returned by the call. The
     * view model goes through RxUtils.as to FlatAddressViewModelDTO, and the client UID comes from
     * the session, as in editExistingAddress.
     */
    public static Promise<FlatAddress, RequestError,Void> createNewAddress(int userId, FlatAddressViewModel address) {
        DeferredObject<FlatAddress,RequestError,Void> deferredObject = new DeferredObject<>();
        String clientUID = FFAuthentication.getInstance().getSession().getClientUID();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().addAddressToUser(userId, RxUtils.as(address, com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO.class), clientUID), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress data) {
                resolveAddress(data);
            }

            @Override
            public void onError(RequestError error) {
                deferredObject.reject(error);
            }

            public void resolveAddress(FlatAddress data) {
                deferredObject.resolve(data);
            }
        });
        return deferredObject.promise();
    }
    /**
     * Marks an address as the default shipping address; resolves with no value and rejects on
     * every error, including 404.
     */
    public static Promise<Void, RequestError,Void> setUserDefaultShippingAddress(int userId,String addressId){
        DeferredObject<Void,RequestError,Void> deferredObject = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultShippingAddress(userId, addressId), Void.class, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                resolveVoid(data);
            }

            @Override
            public void onError(RequestError error) {
                deferredObject.reject(error);
            }

            public void resolveVoid(Void data) {
                deferredObject.resolve(data);
            }
        });
        return deferredObject.promise();
    }

    /**
     * Billing counterpart of setUserDefaultShippingAddress, with the same resolve and reject
     * rules.
     */
    public static Promise<Void, RequestError, Void> setUserDefaultBillingAddress(int userId, String addressId){
        DeferredObject<Void,RequestError,Void> deferredObject = new DeferredObject<>();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultBillingAddress(userId, addressId), Void.class, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                resolveVoid(data);
            }

            @Override
            public void onError(RequestError error) {
                deferredObject.reject(error);
            }

            public void resolveVoid(Void data) {
                deferredObject.resolve(data);
            }
        });
        return deferredObject.promise();
    }
}
