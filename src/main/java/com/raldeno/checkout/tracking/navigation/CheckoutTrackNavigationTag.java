/*
 * Marker annotation for method parameters, retained at runtime so reflection can read it; it has
 * no members.
 */
package com.raldeno.checkout.tracking.navigation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutTrackNavigationTag {
}
