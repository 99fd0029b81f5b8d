/*
 * Decides whether the campaign is shown: a stored preview flag forces it on; otherwise the current
 * time must lie between the fixed start and end instants, with both bounds included.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import org.joda.time.DateTime

object CampaignUtils {
    @Suppress("ConstPropertyName")
    private const val isCampaignEnabled = true

    val startDate: DateTime by lazy {
        DateTime.parse("2023-05-30T20:00:00.000+08:00")
    }
    val endDate: DateTime by lazy {
        DateTime.parse("2023-06-20T23:59:59.000+08:00")
    }

    fun isCampaignActive(): Boolean =
        KeyValueStore.enableCampaignPreview == true ||
            (isCampaignEnabled && DateTime.now() in startDate..endDate)
}
