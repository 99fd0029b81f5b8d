/*
 * Holds the popup flag, text and APK URL from a version check.
 */
package com.raldeno.farfetchshop.managers

class VersionCheckResult(var shouldShowPopup: Boolean, var content: String, var apkURL: String)
