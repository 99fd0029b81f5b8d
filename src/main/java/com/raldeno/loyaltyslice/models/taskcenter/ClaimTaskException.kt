/*
 * Maps a service error code to one of four singleton exceptions. make records the code and reason
 * in the companion and picks NeedWait, NeedRefresh, NeedBindPhone or Unknown by the code. It then
 * writes the code and reason onto the chosen object.
 */
package com.raldeno.loyaltyslice.models.taskcenter

import com.raldeno.appservice.common.ExceptionProvider

/** Why claiming a task failed, from the service's error code. */
sealed class ClaimTaskException private constructor(error: String?, message: String?) : Exception(message) {
    var errorCode = error
        private set

    final override var message: String? = message
        private set

    companion object : ExceptionProvider<ClaimTaskException> {
        private var _errorCode: String? = null
        override val errorCode: String? get() = _errorCode

        private var _errorReason: String? = null
        override val errorReason: String? get() = _errorReason

        override fun make(errorCode: String?, errorReason: String?): ClaimTaskException {
            _errorCode = errorCode
            _errorReason = errorReason
            // Any code other than the three listed, null included, gives Unknown.
            return when (errorCode) {
                "TASK_CLAIM_TOO_FREQUENT" -> NeedWait
                "TASK_STATUS_CHANGED" -> NeedRefresh
                "USER_PHONE_NOT_BOUND" -> NeedBindPhone
                else -> Unknown
            }.also {
                // The four objects are shared, so each call overwrites the code and message of the
                // object it returns. An instance returned earlier then shows the latest values.
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }

    object NeedWait : ClaimTaskException(errorCode, errorReason)
    object NeedRefresh : ClaimTaskException(errorCode, errorReason)
    object NeedBindPhone : ClaimTaskException(errorCode, errorReason)
    object Unknown : ClaimTaskException(errorCode, errorReason)
}
