/*
 * Decides whether a failed request means the user must complete two-factor sign-in. Only a
 * bad-request code whose parsed auth error has invalid_grant and this exact description matches;
 * anything else, including null, gives false.
 */
package com.raldeno.domain.usecase.signIn

import com.raldeno.common.Constants
import com.raldeno.common.helpers.AuthHelper
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.toolkit.http.RequestError

@UseCaseComponent
class IsTwoFactorErrorUseCase() {
    operator fun invoke(error: RequestError?): Boolean {
        if (error != null && error.code == Constants.HTTP_BAD_REQUEST_CODE) {
            // If no auth error can be read, this is null and the check below fails, so false is
            // returned.
            val authError = AuthHelper.getAuthError(error)

            if (authError?.error == "invalid_grant" &&
                authError.errorDescription == "User needs two factor authentication."
            ) {
                return true
            }
        }

        return false
    }
}
