package com.raldeno.accountslice.repos

/**
 * A compile-time constant, so it can be used in annotations and as a when branch.
 */
const val ROLLING_TIPS_CODE = "non-access-entrance-rolling-tips"
