/*
 * String attribute keys for checkout tracking, shared as compile-time constants.
 */
package com.raldeno.checkout.tracking.constants;

public class FFCheckoutTrackerAttributes {

    public static final String UNIQUE_VIEW_ID = "uniqueViewId",
        PRODUCT = "product",
        SHIPPING_OPTIONS = "shippingOptions";
}
