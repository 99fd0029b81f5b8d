package com.raldeno.homeslice.analytics

import android.net.Uri
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.analytics.getSourceGroupDescription

data class StylistImageData(
    val sourceDescription: String?,
    val deepLink: String?

) {
    val title: String? get() = sourceDescription

    // Second part of the pair that ExitInteraction extracts from the deep link, or "" when unavailable
    val sourceName: String = deepLink?.let {
        Uri.parse(it)
    }?.let {
        ExitInteraction.parseExitInteractionIdentifiers(it)?.second
    } ?: ""
    /**
     * getSourceGroupDescription is called without ?. so it runs even when deepLink is null; it
     * takes a nullable Uri.
     */
    val sourceGroupDescription: GTVModel.SourceGroupDescription =
        getSourceGroupDescription(deepLink?.let { Uri.parse(it) })
}
