package com.raldeno.pandakit.utils

import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.raldeno.appkit.common.appConfig

/** A span that measures and draws its text in one typeface. */
class CustomTypefaceSpan(typeface: Typeface) : com.raldeno.checkout.utils.fonts.CustomTypefaceSpan(typeface) {
    companion object {
        /** The font of [fontRes], or the default typeface when it cannot be loaded. */
        fun fromFontRes(@FontRes fontRes: Int): CustomTypefaceSpan =
            CustomTypefaceSpan(ResourcesCompat.getFont(appConfig.appContext, fontRes) ?: Typeface.DEFAULT)
    }
}
