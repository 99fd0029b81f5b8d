package com.raldeno.appservice.mobile

import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.localizedString

/**
 * The server refused to send or to accept a security code; [errorCode] says why (e.g. too many
 * attempts) and [errorMessage] is the text to show, when the server gave one.
 */
class SecurityCodeException(
    val errorCode: String? = null,
    private val errorMessage: String? = null
) : Exception(errorMessage) {
    fun getErrorMessage(): String = errorMessage?.takeIf { it.isNotBlank() } ?: localizedString(R.string.generic_error_message)
}
