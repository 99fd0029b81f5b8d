package com.raldeno.omnitrackingsdk.config

/**
 * Configuration properties for the OTProperties
 *
 * @param clientVersion the client version
 * @param marketing is not part of the event model, it should contains updated information about this user related to marketing.
 * @param location Physical location
 * @param user the user, may be null
 * @param client the client, may be null
 */
data class OTConfig @JvmOverloads constructor(
    val clientVersion: String,
    val marketing: OTMarketing,
    var location: OTLocation? = null,
    var user: OTUser? = null,
    var client: OTClient? = null
)
