/*
 * Runtime annotation whose string array lists which checkout-summary attributes to collect.
 */
package com.raldeno.checkout.tracking.startcheckoutview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutModuleViewCollect {
    String[] value();
}
