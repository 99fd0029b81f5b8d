/*
 * Anchored me path, optionally after "/deeplink".
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val mePattern = "(/deeplink)?/me$".toRegex()
