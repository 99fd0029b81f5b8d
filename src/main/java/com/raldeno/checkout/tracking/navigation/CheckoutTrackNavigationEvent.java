/*
 * Runtime-retained marker whose value selects the navigation action the tracking aspect reports
 * via reflection.
 */
package com.raldeno.checkout.tracking.navigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CheckoutTrackNavigationEvent {
    CheckoutTrackNavigation.TrackNavigationState value();
}
