package com.raldeno.omnitrackingsdk.config

import com.raldeno.omnitrackingsdk.utils.getDeviceLanguage

/**
 * Device information
 *
 * By default: model is Build.MODEL
 *
 * By default: os is "Android ${Build.VERSION.RELEASE}"
 */
class OTDevice(
    val model: String = OTBuildConfig.model!!,
    _os: String = OTBuildConfig.os!!,
    val language: String? = getDeviceLanguage()
) {
    /**
     * Kept without the prefix. The os property adds it on each read, e.g. "14" -> "Android 14".
     */
    private val osRelease = _os

    val os: String
        get() = "Android $osRelease"
}
