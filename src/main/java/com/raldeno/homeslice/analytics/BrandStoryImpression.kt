package com.raldeno.homeslice.analytics

import android.net.Uri
import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.pandakit.analytics.ExitInteraction

/** A brand story carousel as tracked: one name and one target id per story page. */
data class BrandStoryImpression(val uniqueId: String, val names: List<String>, val targetIds: List<String>)

/** Pages without a title or link get empty strings, so both lists stay parallel to the pages. */
fun BrandStoryWidget.toImpressionData() = BrandStoryImpression(
    uniqueId = title.orEmpty(),
    names = items.map { it.title.orEmpty() },
    targetIds = items.map { item ->
        item.deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.second.orEmpty()
    }
)
