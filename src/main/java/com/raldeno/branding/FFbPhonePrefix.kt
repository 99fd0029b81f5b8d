/*
 * Row showing a country flag image beside a phone prefix label, both inflated from a layout into
 * this LinearLayout. The init block assigns both views during construction, so the setters work on
 * any built instance.
 */
package com.raldeno.branding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

/**
 * A Country-Phone prefix component.
 */
@StabilityInferred(parameters = 0)
class FFbPhonePrefix @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val countryPrefixView: TextView
    private val countryFlagView: ImageView
    fun setCountryFlag(drawable: Drawable?) {
        // A null drawable is ignored, which leaves any earlier flag in place.
        if (drawable != null) {
            countryFlagView.setImageDrawable(drawable)
        }
    }

    fun setCountryPrefix(prefix: String) {
        countryPrefixView.text = prefix
    }

    init {
        inflate(context, R.layout.ffb_country_phone_prefix, this)
        countryPrefixView = findViewById(R.id.countryPhonePrefix)
        countryFlagView = findViewById(R.id.countryImage)
    }
}
