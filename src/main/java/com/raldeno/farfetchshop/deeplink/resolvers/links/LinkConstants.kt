/*
 * Shared key names for link handling: a module title key, a subscription id key, and query
 * parameter names for media source and UTM tracking.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object LinkConstants {
    const val MODULE_TITLE = "module_title"

    const val SUBSCRIPTION_ID = "subscription_id"
    const val MEDIA_SOURCE_QUERY_KEY = "media_source"
    const val CAMPAIGN_QUERY_KEY = "utm_campaign"
    const val MEDIUM_QUERY_KEY = "utm_medium"
    const val SOURCE_QUERY_KEY = "utm_source"
    const val TERM_QUERY_KEY = "utm_term"
    const val CONTENT_QUERY_KEY = "utm_content"

}
