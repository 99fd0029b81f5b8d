package com.raldeno.omnitrackingsdk.data

/**
 * Session flags supplied by the host app; accessTier may be null.
 */
interface OmniDataProvider {

    val isLogged: Boolean

    val isCustomer: Boolean

    val accessTier: String?

    val isBot: Boolean
}
