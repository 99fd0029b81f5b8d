package com.raldeno.pandakit.utils

private fun deepLinkHost(deepLink: String): String =
    deepLink.substringAfter("://", "").substringBefore('?').substringBefore('/').lowercase()

/** Whether [deepLink] opens an AR (try-on) page. */
fun isARDeepLink(deepLink: String): Boolean = deepLinkHost(deepLink).let { it == "ar" || it.startsWith("ar_") }

/** Whether [deepLink] opens a pair recommendation page. */
fun isPairRecommendationDeepLink(deepLink: String): Boolean = deepLinkHost(deepLink) == "pair_recommendation"

@JvmName("isARDeepLinkExt")
fun String.isARDeepLink(): Boolean = isARDeepLink(this)

@JvmName("isPairRecommendationDeepLinkExt")
fun String.isPairRecommendationDeepLink(): Boolean = isPairRecommendationDeepLink(this)
