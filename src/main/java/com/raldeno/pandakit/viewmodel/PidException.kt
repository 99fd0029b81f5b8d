/*
 * Maps an error code and reason pair to one of a fixed set of shared exception objects. make()
 * stores the pair in the companion, picks an object by exact string match on the code, then writes
 * the pair onto that object's errorCode and message. A shared object therefore reports the values
 * from the latest make() call that returned it. A null or unmatched code gives Unknown.
 */
package com.raldeno.pandakit.viewmodel

import com.raldeno.appservice.common.ExceptionProvider

/**
 * errReason goes both to Exception's constructor and to the overriding message property, so
 * reassigning message changes what the exception reports.
 */
sealed class PidException(
    errorCode: String?,
    errReason: String?
) : Exception(errReason) {

    /**
     * The private setter still lets the companion's make() reassign this, because companion code
     * is inside PidException.
     */
    var errorCode: String? = errorCode
        private set

    /**
     * Final so no object can replace it; the private setter is what make() uses to put in the
     * reason of each call.
     */
    final override var message: String? = errReason
        private set

    /**
     * Each object reads the companion's errorCode and errorReason when it is first initialized.
     * The objects are shared, so make() sets the call's code and reason on the object it returns.
     */
    object OrderBlocked : PidException(errorCode, errorReason)
    object OrderNotFound : PidException(errorCode, errorReason)
    object PidInvalid : PidException(errorCode, errorReason)
    object PidBlocked : PidException(errorCode, errorReason)
    object PidNotFound : PidException(errorCode, errorReason)
    object OrderPidNotFound : PidException(errorCode, errorReason)
    object PidImageErrorType : PidException(errorCode, errorReason)
    object PidImageErrorSize : PidException(errorCode, errorReason)
    object PidImageWrongSide : PidException(errorCode, errorReason)
    object PidAuthenticateFailed : PidException(errorCode, errorReason)
    object PidExpired : PidException(errorCode, errorReason)
    object PidNotInStock : PidException(errorCode, errorReason)
    object PidExceededAttempts : PidException(errorCode, errorReason)
    object PidNotClear : PidException(errorCode, errorReason)
    object PidInvalidInput : PidException(errorCode, errorReason)
    object InvalidAuthToken : PidException(errorCode, errorReason)
    object OrderBindFailureNotCreated : PidException(errorCode, errorReason)
    object PidUpdatedFailure : PidException(errorCode, errorReason)
    object OrderNotBindWithPID : PidException(errorCode, errorReason)
    object PidIsMissing : PidException(errorCode, errorReason)
    object FailedToReadFile : PidException(errorCode, errorReason)
    object FailedToWriteFile : PidException(errorCode, errorReason)
    object UploadingFileIsEmpty : PidException(errorCode, errorReason)
    object AssignedImagesNotExist : PidException(errorCode, errorReason)
    /**
     * Returned by the else branch for any code not listed in make(), including null.
     */
    object Unknown : PidException(errorCode, errorReason)

    companion object : ExceptionProvider<PidException> {

        // Starts null and holds the code from the most recent make() call, which an object reads
        // if this is its first initialization.
        private var pidErrorCode: String? = null

        override val errorCode: String?
            get() = pidErrorCode

        private var pidErrorReason: String? = null

        override val errorReason: String?
            get() = pidErrorReason

        // Example: make("10200015", "x") stores both values, matches the branch listing "10200009"
        // and "10200015", and returns PidAuthenticateFailed with errorCode "10200015" and message
        // "x".
        override fun make(errorCode: String?, errorReason: String?): PidException {
            pidErrorCode = errorCode
            pidErrorReason = errorReason
            // A null code matches no string literal and falls through to Unknown.
            return when (errorCode) {
                "10200001" -> {
                    PidNotFound
                }
                "10200002" -> {
                    FailedToReadFile
                }
                "10200003" -> {
                    FailedToWriteFile
                }
                "10200004" -> {
                    PidImageErrorType
                }
                "10200005" -> {
                    UploadingFileIsEmpty
                }
                "10200006" -> {
                    AssignedImagesNotExist
                }
                "10200007" -> {
                    PidImageWrongSide
                }
                "10200008" -> {
                    PidImageErrorSize
                }
                "10200009", "10200015" -> {
                    // "10200010" below also yields PidAuthenticateFailed, so three codes share one
                    // object and only the errorCode set afterwards tells them apart.
                    PidAuthenticateFailed
                }
                "10200010" -> {
                    PidAuthenticateFailed
                }
                "10200011" -> {
                    PidExpired
                }
                "10200012" -> {
                    PidNotInStock
                }
                "10200013" -> {
                    PidExceededAttempts
                }
                "10200014" -> {
                    PidNotClear
                }
                "10000201" -> PidInvalidInput
                "10000202" -> PidImageErrorSize
                "10102010" -> {
                    OrderNotFound
                }
                "10102006" -> {
                    OrderPidNotFound
                }
                "10102008" -> {
                    PidIsMissing
                }
                "10102007" -> {
                    OrderNotBindWithPID
                }
                "10013001" -> {
                    InvalidAuthToken
                }
                "10013008" -> {
                    // Same object as "10102010" above, so both codes surface as OrderNotFound.
                    OrderNotFound
                }
                "10013002" -> {
                    OrderBlocked
                }
                "10013003" -> {
                    // "10013002" and "10013003" both return OrderBlocked.
                    OrderBlocked
                }
                "10013004" -> {
                    OrderBindFailureNotCreated
                }
                "10013005" -> {
                    PidInvalid
                }
                "10013006" -> {
                    PidUpdatedFailure
                }
                "10013007" -> {
                    PidBlocked
                }
                else -> Unknown
            }.also {
                // Needed because an object already initialized by an earlier call would otherwise
                // keep that call's code and reason.
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }
}
