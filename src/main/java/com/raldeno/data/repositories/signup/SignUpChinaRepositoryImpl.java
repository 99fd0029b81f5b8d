/*
 * Implements the phone-token repository as one lazily created shared instance that passes each
 * request straight to the remote data store and returns its Completable unchanged. getInstance
 * creates that instance on the first call, wiring in the data store's own shared instance, and
 * later calls return the same object.
 */
package com.raldeno.data.repositories.signup;

import com.raldeno.data.datastores.remote.SignUpChinaDataStore;
import com.raldeno.sdk.models.signupchina.PhoneTokenRequest;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;

import io.reactivex.Completable;

public class SignUpChinaRepositoryImpl implements SignUpChinaRepository {

    public static SignUpChinaRepositoryImpl sInstance;
    private final SignUpChinaDataStore dataStore;

    private SignUpChinaRepositoryImpl(SignUpChinaDataStore signUpChinaDataStore) {
        this.dataStore = signUpChinaDataStore;
    }

    public static SignUpChinaRepositoryImpl getInstance() {
        if (sInstance == null) {
            synchronized (SignUpChinaRepositoryImpl.class) {
                // The second null check, made under the class lock, stops two threads that both
                // saw null outside the lock from each creating an instance.
                if (sInstance == null) {
                    sInstance = new SignUpChinaRepositoryImpl(SignUpChinaDataStore.getInstance());
                }
            }
        }
        return sInstance;
    }

    @Override
    public Completable requestPhoneToken(PhoneTokenRequest phoneTokenRequest) {
        return dataStore.requestPhoneToken(phoneTokenRequest);
    }

    @Override
    public Completable validatePhoneToken(PhoneTokenValidation registrationRequest) {
        return dataStore.validatePhoneToken(registrationRequest);
    }
}
