/*
 * Turns a service error code into one of a fixed set of bag exceptions. The companion's make
 * normalizes the code, picks the matching object and writes the code and reason onto it. A null or
 * unrecognized code gives Unknown.
 */
package com.raldeno.appservice.bag

import com.raldeno.appservice.common.ExceptionProvider

/** A bag change the service refused, by its error code. */
sealed class BagException(errorCode: String?, message: String?) : Exception(message) {
    var errorCode: String? = errorCode
        private set

    final override var message: String? = message
        private set

    object ItemMaxReached : BagException(errorCode, errorReason)
    object InvalidQuantity : BagException(errorCode, errorReason)
    object NoStockAvailable : BagException(errorCode, errorReason)
    object ItemAlreadyExist : BagException(errorCode, errorReason)
    object Unknown : BagException(errorCode, errorReason)

    companion object : ExceptionProvider<BagException> {
        override var errorCode: String? = null
            private set
        override var errorReason: String? = null
            private set

        override fun make(errorCode: String?, errorReason: String?): BagException {
            this.errorCode = errorCode
            this.errorReason = errorReason
            // Case and non-letters are dropped before matching, so "Item_Max-Reached" and
            // "ITEMMAXREACHED" both become "itemmaxreached" and give ItemMaxReached.
            return when (errorCode?.lowercase()?.filter { it.isLetter() }) {
                "itemmaxreached", "maxitemsreached" -> ItemMaxReached
                "invalidquantity" -> InvalidQuantity
                "nostockavailable", "nostock" -> NoStockAvailable
                "itemalreadyexist", "itemalreadyexists" -> ItemAlreadyExist
                else -> Unknown
            }.also {
                // Each case is a single shared object, so the code and message it carries are
                // those of the most recent make call.
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }
}
