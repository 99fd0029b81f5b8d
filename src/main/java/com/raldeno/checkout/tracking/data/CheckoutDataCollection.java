package com.raldeno.checkout.tracking.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation to indicate which method is responsible for collecting data.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutDataCollection {
    /**
     * Read by reflection at runtime and sent as the tracked screen name.
     */
    String value();
}
