/*
 * Order-list path pattern, with an optional /deeplink prefix.
 */
@file:JvmName("OrderListDeepLinkResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val orderListPattern = Regex("(/deeplink)?/orderlist\$")
