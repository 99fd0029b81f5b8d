package com.raldeno.pandakit.navigations

import android.net.Uri
import androidx.annotation.StringRes

/** The path a web link to the page carries: "/listing" for "raldeno://listing". */
fun getPath(@StringRes page: Int): String =
    Uri.parse(page.pageName).let { "/" + it.host.orEmpty() + it.path.orEmpty() }
