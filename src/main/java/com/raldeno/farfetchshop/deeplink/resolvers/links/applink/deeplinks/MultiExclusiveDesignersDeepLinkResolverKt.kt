/*
 * Full required path, with an optional "/deeplink" prefix before it.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val multiExclusiveDesignersPattern =
    "(/deeplink)?/multiexclusivedesigners/navigationcontext$".toRegex()
