/*
 * Sends phone token requests and phone token validations through the UserAPI taken from FFSdk.
 * Each call is wrapped by RxUtils.executeCallToCompletable into a Completable. One lazily created
 * instance, guarded by double-checked locking, is shared.
 */
package com.raldeno.data.datastores.remote;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.UserAPI;
import com.raldeno.sdk.models.signupchina.PhoneTokenRequest;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;

public class SignUpChinaDataStore {

    private static volatile SignUpChinaDataStore instance;
    private final UserAPI userApi;

    /**
     * Private, so getInstance is the only way to get a store.
     */
    private SignUpChinaDataStore(UserAPI api) {
        this.userApi = api;
    }

    public static SignUpChinaDataStore getInstance() {
        if (instance == null) {
            synchronized (SignUpChinaDataStore.class) {
                if (instance == null) {
                    instance = new SignUpChinaDataStore(FFSdk.getInstance().getUserAPI());
                }
            }
        }
        return instance;
    }

    public Completable requestPhoneToken(PhoneTokenRequest request) {
        // Only the phone number in the request is passed on to requestOTP.
        return RxUtils.executeCallToCompletable(this.userApi.requestOTP(request.mPhoneNumber));
    }

    public Completable validatePhoneToken(PhoneTokenValidation validation) {
        return RxUtils.executeCallToCompletable(this.userApi.validatePhoneToken(validation));
    }
}
