/*
 * Turns user service error codes into exceptions through the companion's make. It picks one of two
 * singleton objects and overwrites that object's code and message.
 */
package com.raldeno.loginslice

import com.raldeno.appservice.common.ExceptionProvider

/** A user service refusal, e.g. a wrong security code when binding a mobile number. */
sealed class UserException(errorCode: String?, message: String?) : Exception(message) {
    var errorCode: String? = errorCode
        private set

    final override var message: String? = message
        private set

    object InvalidSecurityCode : UserException(errorCode, errorReason)
    object Unknown : UserException(errorCode, errorReason)

    companion object : ExceptionProvider<UserException> {
        override var errorCode: String? = null
            private set
        override var errorReason: String? = null
            private set

        /** Codes naming the security code ("invalid_security_code", "InvalidSecurityCode") map to [InvalidSecurityCode]. */
        override fun make(errorCode: String?, errorReason: String?): UserException {
            this.errorCode = errorCode
            this.errorReason = errorReason
            // Underscores are removed and case is ignored, so "SECURITY_CODE_EXPIRED" also maps to
            // InvalidSecurityCode. A null code gives Unknown.
            return (if (errorCode?.replace("_", "")?.contains("securitycode", ignoreCase = true) == true) {
                InvalidSecurityCode
            } else {
                Unknown
            }).also {
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }
}
