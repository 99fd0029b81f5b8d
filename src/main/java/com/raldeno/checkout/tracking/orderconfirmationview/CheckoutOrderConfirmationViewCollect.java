/*
 * Runtime-retained list of field names choosing which attribute groups the confirmation aspect
 * collects.
 */
package com.raldeno.checkout.tracking.orderconfirmationview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutOrderConfirmationViewCollect {
    String[] value();
}
