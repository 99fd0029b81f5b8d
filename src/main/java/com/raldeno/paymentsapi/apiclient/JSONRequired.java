/*
 * Marks a model field that ModelTypeAdapterFactory must find set after parsing, or the whole model
 * reads as null.
 */
package com.raldeno.paymentsapi.apiclient;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSONRequired {
}
