package com.raldeno.pandakit.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.raldeno.appkit.common.appConfig
import com.raldeno.branding.utils.FlagUtils

/** Country flags as drawables, looked up by the internal country id. */
object CountryFlagUtil {
    fun getFlagDrawable(countryId: Int): Drawable? =
        ContextCompat.getDrawable(appConfig.appContext, FlagUtils.getFlagIdForCountryId(countryId))
}
