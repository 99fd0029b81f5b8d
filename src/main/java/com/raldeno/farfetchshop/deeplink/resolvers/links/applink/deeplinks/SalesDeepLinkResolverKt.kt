/*
 * Sale path patterns: an optional /deeplink prefix, the sale kind, then an optional men, women or
 * kids segment.
 */
@file:JvmName("SalesDeepLinkResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val salePattern = Regex("(/deeplink)?/sale(/(men|women|kids)?)?\$")
internal val privateSalePattern = Regex("(/deeplink)?/privatesale(/(men|women|kids)?)?\$")
internal val vipPrivateSalePattern = Regex("(/deeplink)?/vipprivatesale(/(men|women|kids)?)?")
