package com.raldeno.pandakit.fragments

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator

/** Opens [uri] in the in-app web page, titled [title]. */
fun Navigator.openPandaWeb(uri: Uri, title: String? = null) =
    navigate("web", mapOf("url" to uri.toString()), title)

@JvmName("openPandaWebWith")
fun openPandaWeb(navigator: Navigator, uri: Uri, title: String? = null) = navigator.openPandaWeb(uri, title)

/** Opens a page of the web portal (help, policies) in the in-app web page. */
fun Navigator.openPortalWeb(uri: Uri, title: String? = null) = openPandaWeb(uri, title)

@JvmName("openPortalWebWith")
fun openPortalWeb(navigator: Navigator, uri: Uri, title: String? = null) = navigator.openPortalWeb(uri, title)
