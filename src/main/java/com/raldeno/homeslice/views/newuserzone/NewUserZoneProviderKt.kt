/*
 * Passes an impressed widget to recordNewUserZoneImpression on HomeFragmentAspect.aspectOf().
 * JvmName sets the Java class name to NewUserZoneProviderKt.
 */
@file:JvmName("NewUserZoneProviderKt")

package com.raldeno.homeslice.views.newuserzone

import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.models.NewUserZoneWidget

internal fun analytic_onElementImpressed(uiState: NewUserZoneWidget) {
    HomeFragmentAspect.aspectOf().recordNewUserZoneImpression(uiState)
}
