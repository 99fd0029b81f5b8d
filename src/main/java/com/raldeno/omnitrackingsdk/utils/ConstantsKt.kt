/*
 * Log tag that the validation helpers pass to Timber.
 */
package com.raldeno.omnitrackingsdk.utils

internal const val SDK_TAG = "OmniTracking"
