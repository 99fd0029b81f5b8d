/*
 * UI hooks for authenticating with given parameters, requiring sign-in, and a failed request id.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.auth.params.AuthParameters;

public interface AuthenticationCallback extends FFParentCallback {
    void onAuthenticate(AuthParameters authParams);

    void onAuthRequired();

    void onAuthFailed(int requestId);
}
