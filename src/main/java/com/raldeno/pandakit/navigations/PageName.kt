package com.raldeno.pandakit.navigations

import androidx.annotation.StringRes
import com.raldeno.appkit.common.appConfig

/** Name the navigator knows a page by: the page's deep link, e.g. "raldeno://listing". */
val @receiver:StringRes Int.pageName: String
    get() = appConfig.appContext.getString(this)

@JvmName("pageNameOf")
fun @receiver:StringRes Int.getPageName(): String = pageName

@JvmName("pageNameFor")
fun getPageName(@StringRes page: Int): String = page.pageName
