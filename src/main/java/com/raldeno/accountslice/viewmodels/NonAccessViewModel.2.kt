package com.raldeno.accountslice.viewmodels

private const val NON_ACCESS_COUPON_SIZE = 3

/**
 * Top-level and public, unlike the coupon size, so other files can read it.
 */
const val NON_ACCESS_RULE = "https://store.example/content/loyalty-faq"
