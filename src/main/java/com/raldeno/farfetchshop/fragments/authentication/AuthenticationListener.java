/*
 * Callback pair that reports sign-in success with its parameters and an int id, or failure with
 * the request error.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.toolkit.http.RequestError;

public interface AuthenticationListener {
    void onAuthenticationSucceed(AuthParameters params, int fragmentID);

    void onAuthenticationFailed(RequestError error);
}
