/*
 * Reads OS and device details from android.os.Build; codename searches VERSION_CODES for the
 * constant whose value equals the running SDK level and falls back to UNKNOWN when none matches.
 */
package com.raldeno.utils

import android.os.Build

object BuildUtils {

    // Name of the VERSION_CODES constant matching the running SDK level
    val codename: String
        get() = Build.VERSION_CODES::class.java.fields.firstOrNull { it.getInt(Build.VERSION_CODES::class) == Build.VERSION.SDK_INT }?.name
            ?: "UNKNOWN"

    val isDebugBuild: Boolean
        get() = false

    val androidVersion: String
        get() = Build.VERSION.RELEASE

    val deviceManufacturer: String
        get() = Build.MANUFACTURER

    val deviceModel: String
        get() = Build.MODEL

    /**
     * Numeric API level, unlike the release string in androidVersion.
     */
    val deviceSDKVersion: Int
        get() = Build.VERSION.SDK_INT
}
