/*
 * Marks methods or constructors whose execution the SMS verification aspect sends to event
 * collection.
 */
package com.raldeno.farfetchshop.tracker.views;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EmailLessCreateAccountSMSVerificationViewCollection {

  String[] value();
}
