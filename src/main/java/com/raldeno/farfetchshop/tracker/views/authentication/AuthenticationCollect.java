/*
 * Marks methods whose tracking needs the attributes named in value.
 */
package com.raldeno.farfetchshop.tracker.views.authentication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticationCollect {

    String[] value();
}
