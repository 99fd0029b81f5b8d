/*
 * Anchored home path, with "/deeplink" allowed in front.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val homePattern = "(/deeplink)?/home$".toRegex()
