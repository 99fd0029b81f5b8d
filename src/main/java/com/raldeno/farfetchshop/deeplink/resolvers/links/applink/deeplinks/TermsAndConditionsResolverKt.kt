/*
 * Terms path pattern, which also accepts trailing segments.
 */
@file:JvmName("TermsAndConditionsResolverKt")

package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

internal val termsPattern = Regex("(/deeplink)?/termsandconditions(/(.*))?\$")
