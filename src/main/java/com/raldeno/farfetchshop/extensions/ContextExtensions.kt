/*
 * Reports Play services as usable only when the availability check returns SUCCESS.
 */
package com.raldeno.farfetchshop.extensions

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.verifyGooglePlayServicesAvailability(): Boolean =
    GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
