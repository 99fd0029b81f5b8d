package com.raldeno.homeslice.models

import com.raldeno.appkit.utils.convertToColorInt

/** One message of the home POS bar. */
abstract class PosModel {
    open var title: String? = null
    open var deepLink: String? = null
    open val textColor: Int = parseColor(null)

    protected fun parseColor(color: String?): Int = color.convertToColorInt()
}
