package com.raldeno.pandakit.utils

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.PriceType

/** Adds gender, price types and title to the query when it lacks them. */
fun Uri.addedParametersIfNeeded(
    genderType: GenderType?,
    priceTypes: Set<PriceType>? = null,
    title: String? = null
): Uri = withQueryIfAbsent(
    "gender" to genderType?.key,
    "priceType" to priceTypes?.takeIf { it.isNotEmpty() }?.joinToString(",") { it.ordinal.toString() },
    "title" to title
)

/** Adds the tracking and page parameters given to the query when it lacks them. */
fun Uri.addedParametersIfNeeded(
    title: String? = null,
    contentId: String? = null,
    contentName: String? = null,
    utid: String? = null,
    categoryId: String? = null,
    touchPointExpId: String? = null
): Uri = withQueryIfAbsent(
    "title" to title,
    "contentId" to contentId,
    "contentName" to contentName,
    "utid" to utid,
    "categoryId" to categoryId,
    "touchPointExpId" to touchPointExpId
)

private fun Uri.withQueryIfAbsent(vararg params: Pair<String, String?>): Uri {
    if (isOpaque) return this
    val present = queryParameterNames
    val missing = params.filter { (key, value) -> !value.isNullOrBlank() && key !in present }
    if (missing.isEmpty()) return this
    return buildUpon().apply { missing.forEach { (key, value) -> appendQueryParameter(key, value) } }.build()
}

/** The link with its page title set to [title], replacing any title it had. */
fun Uri.useTitle(title: String): Uri {
    if (isOpaque) return this
    val builder = buildUpon().clearQuery()
    queryParameterNames.filter { it != Navigator.TITLE }.forEach { key ->
        getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
    }
    return builder.appendQueryParameter(Navigator.TITLE, title).build()
}
