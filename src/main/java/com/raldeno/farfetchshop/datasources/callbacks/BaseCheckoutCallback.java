/*
 * Marker for checkout screen callbacks; adds nothing beyond FFParentCallback.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface BaseCheckoutCallback extends FFParentCallback {
}
