/*
 * Passes exclusive-zone content clicks on to the home fragment's analytics. The class is itself a
 * six-argument function, so it can be handed over wherever that callback type is expected. invoke
 * simply calls onContentClick.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.pandakit.analytics.ExitInteraction

class ExclusiveZoneContentClickHandler(private val fragment: HomeFragment) : (Int, Int, String, String, String?, ExitInteraction.InteractionType) -> Unit {
    fun onContentClick(
        pageIdx: Int,
        itemIdx: Int,
        title: String,
        description: String,
        contentUrl: String?,
        interactionType: ExitInteraction.InteractionType
    ) {
        // Every argument goes through unchanged and in the same order, including a null
        // contentUrl.
        fragment.analytics_onExclusiveZoneContentClick(
            pageIdx,
            itemIdx,
            title,
            description,
            contentUrl,
            interactionType
        )
    }

    override operator fun invoke(
        pageIdx: Int,
        itemIdx: Int,
        title: String,
        description: String,
        contentUrl: String?,
        interactionType: ExitInteraction.InteractionType
    ) {
        onContentClick(pageIdx, itemIdx, title, description, contentUrl, interactionType)
    }
}
