package com.raldeno.farfetchshop.promises;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.checkout.utils.AddressUtil;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.PasswordChange;
import com.raldeno.sdk.models.login.user.PasswordChangeDTO;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserRegisterRequest;
import com.raldeno.sdk.models.login.user.UserUpdateRequest;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import io.reactivex.Single;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Promise wrappers for account and address calls. Promises typed Void resolve with null on
 * success, so only done versus fail carries meaning.
 */
public class UserPromises {
    /**
     * On failure the SDK's RequestError is passed on unchanged, so callers read the reason from
     * its code.
     */
    public static Promise<Void, RequestError, Void> changePassword(final long userId, final PasswordChange passwordChange) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().changePassword(userId, RxUtils.as(passwordChange, PasswordChangeDTO.class)), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with the FlatAddress the server returns, not with the model that was sent.
     */
    public static Promise<FlatAddress, RequestError, Void> createNewAddress(final long userId, final FlatAddressViewModel model) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();

        // Creating and updating an address send the session's client UID, read at call time. The
        // delete and default-address calls do not send it.
        String uid = FFAuthentication.getInstance().getSession().getClientUID();
        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().addAddressToUser(userId, RxUtils.as(model, FlatAddressViewModelDTO.class), uid), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress flatAddress) {
                deferred.resolve(flatAddress);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Void, RequestError, Void> deleteUserAddress(final long userId, final String addressId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        // addressId is passed through unchanged. An id that is unknown for this user fails through
        // onError like any other error.
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().deleteAddressFromUser(userId, addressId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Void, RequestError, Void> deleteUserDefaultBillingAddress(final long userId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        // Only the user id is sent, so this call clears the default billing setting without naming
        // an address.
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().deleteUserDefaultBillingAddress(userId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Void, RequestError, Void> deleteUserDefaultShippingAddress(final long userId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        // Only the user id is sent, so this call clears the default shipping setting without
        // naming an address.
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().deleteUserDefaultShippingAddress(userId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with nothing. Callers that need the updated address must fetch it again, for
     * example through getAllAddressesByUser.
     */
    public static Promise<Void, RequestError, Void> editExistingAddress(final long userId, final String addressId, final FlatAddress flatAddress) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        String uid = FFAuthentication.getInstance().getSession().getClientUID();
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().updateUserAddress(userId, addressId, RxUtils.as(flatAddress, FlatAddressDTO.class), uid), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<FlatAddress>, RequestError, Void> getAllAddressesByUser(final long userId) {
        final DeferredObject<List<FlatAddress>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAllAddressesByUser(userId), RxUtils.listOf(FlatAddress.class), new RequestCallback<List<FlatAddress>>() {
            @Override
            public void onSuccess(List<FlatAddress> flatAddresses) {
                // The resolved list is the output of removeBrazilFromAddressList, so it can be
                // shorter than what the server returned.
                deferred.resolve(AddressUtil.Companion.removeBrazilFromAddressList(flatAddresses));
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<FlatAddress, RequestError, Void> getAddress(final long userId, final String addressId) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAddressById(userId, addressId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress flatAddress) {
                deferred.resolve(flatAddress);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<FlatAddress, RequestError, Void> getUserDefaultBillingAddress(final long userId) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserBillingAddress(userId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress flatAddress) {
                deferred.resolve(flatAddress);
            }

            @Override
            public void onError(RequestError requestError) {
                // Special case, in case the default billing address not is set, it's resolved as null assumed as normal behavior
                if (requestError.getCode() == 404) {
                    // Callers must expect a null address on success. Every other status code still
                    // rejects.
                    deferred.resolve(null);
                } else {
                    deferred.reject(requestError);
                }
            }
        });

        return deferred.promise();
    }

    public static Promise<FlatAddress, RequestError, Void> getUserDefaultShippingAddress(final long userId) {
        final DeferredObject<FlatAddress, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserShippingAddress(userId), FlatAddress.class, new RequestCallback<FlatAddress>() {
            @Override
            public void onSuccess(FlatAddress flatAddress) {
                deferred.resolve(flatAddress);
            }

            @Override
            public void onError(RequestError requestError) {
                // Special case, in case the default shipping address not is set, it's resolved as null assumed as normal behavior
                if (requestError.getCode() == 404) {
                    // The same null-on-404 rule as the billing lookup applies here. Every other
                    // status code rejects.
                    deferred.resolve(null);
                } else {
                    deferred.reject(requestError);
                }
            }
        });

        return deferred.promise();
    }


    public static Promise<Void, RequestError, Void> setUserDefaultBillingAddress(final long userId, final String addressId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        // Resolves with nothing on success. The new default becomes visible only through
        // getUserDefaultBillingAddress.
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultBillingAddress(userId, addressId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Void, RequestError, Void> setUserDefaultShippingAddress(final long userId, final String addressId) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        // Resolves with nothing on success. The new default becomes visible only through
        // getUserDefaultShippingAddress.
        LegacyRxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultShippingAddress(userId, addressId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                deferred.resolve(aVoid);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /** Resolves with the session of the given guest user. */
    public static Promise<Session, RequestError, Void> getGuestSession(User user) {
        return fromSingle(UserRx.connect(user));
    }

    /** Registers a new guest user for the country code. */
    public static Promise<User, RequestError, Void> createGuestUser(String countryCode) {
        return fromSingle(UserRx.registerGuestUser(countryCode));
    }

    /** Resolves with the signed-in user as the server has it now. */
    public static Promise<User, RequestError, Void> getCurrentUser() {
        return fromSingle(UserRx.getMe());
    }

    public static Promise<User, RequestError, Void> getUser() {
        return getCurrentUser();
    }

    public static Promise<List<Benefits>, RequestError, Void> getBenefits(long userId) {
        return fromSingle(UserRx.getBenefits(userId));
    }

    public static Promise<List<Benefits>, RequestError, Void> getUserBenefits(long userId) {
        return getBenefits(userId);
    }

    public static Promise<User, RequestError, Void> register(UserRegisterRequest request) {
        return fromSingle(UserRx.registerUser(request));
    }

    /** Resolves with no value once the update is stored. */
    public static Promise<Void, RequestError, Void> updateUser(long userId, UserUpdateRequest request) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();
        UserRx.updateUser(userId, request).subscribe(() -> deferred.resolve(null), error -> deferred.reject(asRequestError(error)));
        return deferred.promise();
    }

    private static <T> Promise<T, RequestError, Void> fromSingle(Single<T> single) {
        final DeferredObject<T, RequestError, Void> deferred = new DeferredObject<>();
        single.subscribe(deferred::resolve, error -> deferred.reject(asRequestError(error)));
        return deferred.promise();
    }

    private static RequestError asRequestError(Throwable error) {
        return error instanceof RequestError ? (RequestError) error : new RequestError(RequestError.Type.OTHER, error);
    }
}
