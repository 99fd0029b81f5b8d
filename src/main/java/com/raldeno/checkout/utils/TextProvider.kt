package com.raldeno.checkout.utils

import android.content.Context
import androidx.annotation.StringRes

/** Reads string resources, returning an empty string when no context is available. */
class TextProvider(private val context: Context?) {

    fun getText(@StringRes resId: Int, vararg args: Any): String =
        if (resId == 0) "" else context?.getString(resId, *args).orEmpty()
}
