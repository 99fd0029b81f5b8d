/*
 * Runtime annotation listing field groups to record; only "shippingAddress" is acted on.
 */
package com.raldeno.checkout.tracking.shippingaddressview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutShippingAddressViewCollect {
    String[] value();
}
