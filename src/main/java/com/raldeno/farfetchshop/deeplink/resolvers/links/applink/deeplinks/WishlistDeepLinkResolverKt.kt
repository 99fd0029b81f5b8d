/*
 * Wishlist path pattern, with an optional /deeplink prefix.
 */
@file:JvmName("WishlistDeepLinkResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val wishlistPattern = Regex("(/deeplink)?/wishlist\$")
