package com.raldeno.checkout.tracking.deliverymethodview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method or constructor whose call collects the listed tracking fields of the delivery method view.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutDeliveryMethodViewCollect {
    /**
     * Field names the aspect handles: shippingOptions, flatRate and setShippingOption; other names
     * are ignored.
     */
    String[] value();
}
