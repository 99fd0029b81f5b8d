package com.raldeno.checkout.ui.confirmation

/**
 * Public top-level constant; changing it affects every comparison against this value.
 */
const val NAVIGATE_TO_ORDERS = 1000
