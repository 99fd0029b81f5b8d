/*
 * Names the error event the error-collection advice reports for a method.
 */
package com.raldeno.farfetchshop.tracker.error;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorCollection {

	String value();

}
