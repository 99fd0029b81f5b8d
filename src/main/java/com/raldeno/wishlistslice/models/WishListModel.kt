package com.raldeno.wishlistslice.models

import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.numberFormat
import java.text.NumberFormat

/**
 * Builds a new formatter on every call from the locale returned by LocaleUtil.d().
 */
internal fun getFormatter(): NumberFormat = LocaleUtil.locale.numberFormat()
