package com.raldeno.homeslice.models

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator

/**
 * Opens a home module's deep link; a non-blank [title] is passed on to the opened page unless the
 * link already carries one.
 */
fun parseDeepLink(url: String, title: String? = null) {
    if (url.isBlank()) return
    val uri = Uri.parse(url)
    val target = if (title.isNullOrBlank() || uri.isOpaque || uri.getQueryParameter(Navigator.TITLE) != null) {
        uri
    } else {
        uri.buildUpon().appendQueryParameter(Navigator.TITLE, title).build()
    }
    Navigator.openUri(target)
}

@JvmName("parseDeepLinkOf")
fun String.parseDeepLink(title: String? = null) = parseDeepLink(this, title)
