/*
 * Runtime-retained annotation whose state value TrackNavigationAspect reads to report an activity
 * being added or finished.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import com.raldeno.tracking.navigation.TrackNavigation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TrackNavigationEvent {
    TrackNavigation.TrackNavigationState value();
}
