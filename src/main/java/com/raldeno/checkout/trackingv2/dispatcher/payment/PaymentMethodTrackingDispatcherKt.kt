/*
 * Helper that treats only non-null, non-empty strings as set, so whitespace-only text counts as
 * set.
 */
package com.raldeno.checkout.trackingv2.dispatcher.payment

internal fun String?.isSet(): Boolean {
    return !this.isNullOrEmpty()
}
