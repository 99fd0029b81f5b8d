/*
 * Listing path pattern and the parameter names applyParameter recognises.
 */
@file:JvmName("PLPDeepLinkResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val listingPattern = Regex("(/deeplink)?/listing/(.*)\$")
const val TYPE_GENDER = "gender"
const val TYPE_TITLE = "title"
const val TYPE_SET = "set"
