/*
 * Product-detail path patterns, with and without the underscore, each with an optional /deeplink
 * prefix.
 */
@file:JvmName("PDPDeepLinkResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val productDetailPattern = Regex("(/deeplink)?/product_detail/(.*)\$")
internal val productDetailAltPattern = Regex("(/deeplink)?/productdetail/(.*)\$")
