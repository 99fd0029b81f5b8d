/*
 * Builds a store url from a relative section path by adding the lowercased country code to the
 * host and a lang query parameter.
 */
package com.raldeno.domain.usecase.language

import android.net.Uri
import java.util.Locale

fun String.getUrlForSection(countryCode: String, language: String): String {
    var sectionUrl = this

    if (sectionUrl == "https://www.about.example" || sectionUrl.startsWith("https://")) {
        return sectionUrl
    }

    sectionUrl = buildString {
        append("https://secure.store.example")
        append(countryCode.lowercase(Locale.getDefault()))
        append(sectionUrl)
    }.let {
        // Prefix a protocol when the built url has none
        if (!it.startsWith("http://") && !it.startsWith("https://")) "https://$it" else it
    }

    val map = mutableMapOf<String, String>()
    var uri = Uri.parse(sectionUrl)
    uri.queryParameterNames.forEach {
        uri.getQueryParameter(it)?.run { map[it] = this }
    }

    // The new lang parameter goes first and the old parameters follow it. Each old name keeps only
    // its first value, and an existing lang parameter stays alongside the new one.
    val uriBuilder = uri.buildUpon().clearQuery()
    uriBuilder.appendQueryParameter("lang", language)
    map.forEach { uriBuilder.appendQueryParameter(it.key, it.value) }

    uri = uriBuilder.build()
    sectionUrl = uri.toString()

    return sectionUrl
}
