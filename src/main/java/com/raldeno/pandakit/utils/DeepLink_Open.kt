package com.raldeno.pandakit.utils

import android.net.Uri
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.models.GenderType

/** Opens this app link, passing [title] and [gender] to the page unless the link already names them. */
fun String.parseDeepLink(title: String?, gender: GenderType?) {
    if (isBlank()) return
    Navigator.openUri(Uri.parse(this).addedParametersIfNeeded(gender, title = title))
}
