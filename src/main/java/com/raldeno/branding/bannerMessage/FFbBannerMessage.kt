/*
 * Defines a ConstraintLayout view for a banner message, whose setData receives an
 * FFbBannerCardUiModel; JvmOverloads adds a constructor without defStyle for Java and XML
 * inflation.
 */
package com.raldeno.branding.bannerMessage

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class FFbBannerMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    fun setData(model: FFbBannerCardUiModel) {
        TODO("Not yet implemented")
    }

}
