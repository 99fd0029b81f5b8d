/*
 * Runtime retention is needed because the aspect reads value() reflectively as the tracked screen
 * name.
 */
package com.raldeno.checkout.tracking.actions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutTrackAction {
    String value();
}
