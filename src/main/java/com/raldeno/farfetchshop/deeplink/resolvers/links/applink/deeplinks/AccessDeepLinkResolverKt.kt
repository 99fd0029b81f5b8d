/*
 * Accepts "/accessdashboard" or "/deeplink/accessdashboard" as the entire path.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val accessDashboardPattern = "(/deeplink)?/accessdashboard".toRegex()
