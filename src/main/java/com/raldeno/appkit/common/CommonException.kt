/*
 * A closed set of app exceptions. Generic defaults to the localized generic error message, which
 * is resolved when the exception is created.
 */
package com.raldeno.appkit.common

import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.localizedString

sealed class CommonException(message: String) : Exception(message) {
    class Generic(message: String = localizedString(R.string.generic_error_message)) : CommonException(message)
    class InvalidArguments(message: String) : CommonException(message)
    class InternalInconsistency(message: String) : CommonException(message)
}
