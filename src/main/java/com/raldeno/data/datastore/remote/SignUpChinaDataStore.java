/*
 * Lazily created singleton that forwards phone sign-up calls to the SDK's UserAPI and turns each
 * returned call into an RxJava Completable through RxUtils. The UserAPI is fetched from FFSdk
 * once, when the instance is first built, and is kept for all later calls.
 */
package com.raldeno.data.datastore.remote;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.UserAPI;
import com.raldeno.sdk.models.signupchina.PhoneTokenRequest;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Completable;

public class SignUpChinaDataStore {

    private final UserAPI userApi;

    private static volatile SignUpChinaDataStore instance = null;

    private SignUpChinaDataStore(UserAPI userApi) {
        this.userApi = userApi;
    }

    public static SignUpChinaDataStore getInstance() {
        // Double-checked locking: the volatile field is read once into a local, then read again
        // under the class lock, so two racing threads create only one instance.
        SignUpChinaDataStore res = instance;
        if (res == null) {
            synchronized (SignUpChinaDataStore.class) {
                res = instance;
                if (res == null) {
                    instance = res = new SignUpChinaDataStore(FFSdk.getInstance().getUserAPI());
                }
            }
        }
        return res;
    }

    public Completable requestPhoneToken(PhoneTokenRequest request) {
        // Only the request's phone number is passed to requestOTP.
        return RxUtils.executeCallToCompletable(userApi.requestOTP(request.mPhoneNumber));
    }

    public Completable validatePhoneToken(PhoneTokenValidation validation) {
        return RxUtils.executeCallToCompletable(userApi.validatePhoneToken(validation));
    }
}
