/*
 * Two anchored spellings of the bag path, with and without an underscore.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val shoppingBagUnderscorePattern = "(/deeplink)?/shopping_bag$".toRegex()
internal val shoppingBagPattern = "(/deeplink)?/shoppingbag$".toRegex()
