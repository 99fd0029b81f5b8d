package com.raldeno.appservice.auth

import com.raldeno.appservice.common.ExceptionProvider

sealed class AuthException(errorCode: String?, message: String?) : Exception(message) {
    var errorCode: String? = errorCode
        private set

    final override var message: String? = message
        private set

    object InvalidGrant : AuthException(errorCode, errorReason)
    object InvalidUsernamePassword : AuthException(errorCode, errorReason)
    object UserDisabled : AuthException(errorCode, errorReason)
    object ExternalBindNeeded : AuthException(errorCode, errorReason)
    object Unknown : AuthException(errorCode, errorReason)

    companion object : ExceptionProvider<AuthException> {
        override var errorCode: String? = null
            private set
        override var errorReason: String? = null
            private set

        /** Maps OAuth error codes; the reason tells a wrong password apart from another bad grant. */
        override fun make(errorCode: String?, errorReason: String?): AuthException {
            this.errorCode = errorCode
            this.errorReason = errorReason
            return when (errorCode) {
                "invalid_grant" -> when {
                    errorReason?.contains("password", ignoreCase = true) == true -> InvalidUsernamePassword
                    errorReason?.contains("disabled", ignoreCase = true) == true -> UserDisabled
                    else -> InvalidGrant
                }
                "user_disabled" -> UserDisabled
                "external_bind_needed" -> ExternalBindNeeded
                else -> Unknown
            }.also {
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }
}
