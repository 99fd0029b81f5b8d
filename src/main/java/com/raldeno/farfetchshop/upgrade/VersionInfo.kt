package com.raldeno.farfetchshop.upgrade

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

/**
 * The last two defaults apply only when their keys are absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class VersionInfo(
    val appVersion: String?,
    val appSize: String?,
    val downloadUrl: String?,
    val isForceUpgrade: Boolean = false,
    val description:String="",
    /** Days to wait before showing the prompt again; null shows it every time. */
    val displayInterval: Int? = null,
) : BWCustomizable {
    val version: String? get() = appVersion
}
