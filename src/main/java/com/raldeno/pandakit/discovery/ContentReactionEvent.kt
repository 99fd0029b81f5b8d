package com.raldeno.pandakit.discovery

import com.raldeno.appservice.discovery.Reaction

/** Told when the user's reaction to the discovery content [code] has been saved. */
interface ContentReactionEvent {
    fun onContentReactionUpdated(code: String, coverUrl: String, reaction: Reaction) {}
}
