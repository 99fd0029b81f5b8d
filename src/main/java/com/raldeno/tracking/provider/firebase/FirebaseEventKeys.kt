/*
 * Firebase event names for deep-link errors, init completion, fragment views, ignored exceptions
 * and error modules.
 */
package com.raldeno.tracking.provider.firebase

object FirebaseEventKeys {
    const val DEEPLINK_ERROR = "deeplink_error"
    const val INIT_COMPLETE = "init_complete"
    const val FRAGMENT_VIEW = "fragment_view"
    const val IGNORED_EXCEPTION = "ignored_exception"

    const val ERROR_MODULE = "core_media_error_modules"
}
