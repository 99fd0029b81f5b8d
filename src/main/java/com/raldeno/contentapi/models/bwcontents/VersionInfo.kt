/*
 * App release details and a force-upgrade flag, defaulting to empty strings and false.
 */
package com.raldeno.contentapi.models.bwcontents

data class VersionInfo(
    val appVersion: String = "",
    val appSize: String = "",
    val downloadUrl: String = "",
    val isForceUpgrade: Boolean = false,
    val description: String = ""
) : CMSComponent()
