package com.raldeno.wishlistslice.viewmodels

import com.raldeno.appservice.common.ExceptionProvider

sealed class WishListException private constructor(error: String?, message: String?) : Exception(message) {
    var errorCode = error
        private set

    final override var message: String? = message
        private set

    companion object : ExceptionProvider<WishListException> {

        private var _errorCode: String? = null
        override val errorCode: String?
            get() = _errorCode

        private var _errorReason: String? = null
        override val errorReason: String?
            get() = _errorReason

        // The code and reason are stored first, so a singleton created on first use takes them over;
        // both are then set on the singleton returned
        override fun make(errorCode: String?, errorReason: String?): WishListException {
            _errorCode = errorCode
            _errorReason = errorReason
            // Only "00010014" maps to DeletingItemNotFound. Any other code, including null, gives
            // UnKnown.
            return when (errorCode) {
                "00010014" -> DeletingItemNotFound
                else -> UnKnown
            }.also {
                it.errorCode = errorCode
                it.message = errorReason
            }
        }
    }

    /**
     * Each object takes the companion's code and reason on first access; each later make call that
     * returns it sets that call's errorCode and message.
     */
    object DeletingItemNotFound : WishListException(errorCode, errorReason)
    object UnKnown : WishListException(errorCode, errorReason)
}
