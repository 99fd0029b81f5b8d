/*
 * Holds the host name "deeplink", which the path patterns spell out on their own.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

const val DEEP_LINK_HOST = "deeplink"
