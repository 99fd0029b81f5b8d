/*
 * Declares the two phone-token calls of a sign-up flow, each returning a Completable that signals
 * only completion or an error.
 */
package com.raldeno.data.repositories.signup;

import com.raldeno.sdk.models.signupchina.PhoneTokenRequest;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;

import io.reactivex.Completable;

public interface SignUpChinaRepository {

    Completable requestPhoneToken(PhoneTokenRequest phoneTokenRequest);
    Completable validatePhoneToken(PhoneTokenValidation registrationRequest);

}
