package com.raldeno.accountslice.models

import android.net.Uri

/**
 * The non access web data object.
 *
 * @property uri The web page url.
 * @property title The web page title.
 */
data class NonAccessWebData(
    var uri: Uri,
    var title: String? = null,
)
