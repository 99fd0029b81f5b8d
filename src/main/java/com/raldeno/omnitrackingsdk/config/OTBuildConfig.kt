/*
 * Reads device model and OS release from android.os.Build once, as OTDevice defaults.
 */
package com.raldeno.omnitrackingsdk.config

import android.os.Build

internal object OTBuildConfig {

    val model: String? = Build.MODEL

    val os: String? = Build.VERSION.RELEASE
}
