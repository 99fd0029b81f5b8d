package com.raldeno.appservice.discovery

/** The contents featured at the top of the discovery home. */
data class DiscoveryOmniBus(val contents: List<DiscoveryListing.ContentSummary> = emptyList())
