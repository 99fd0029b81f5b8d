/*
 * Picker row that inflates ds_county_picker into itself and lets callers set a flag drawable and a
 * label whose style switches between regular and bold body text.
 */
package com.raldeno.branding.ds.picker

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.raldeno.branding.R

class DSCountryPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val labelView: AppCompatTextView
    private val flagImageView: AppCompatImageView

    init {
        val view = inflate(context, R.layout.ds_county_picker, this)
        labelView = view.findViewById(R.id.dsPickerLabel)
        flagImageView = view.findViewById(R.id.dsPickerImage)
    }

    fun setFlagImage(flagImagePic: Drawable) {
        flagImageView.setImageDrawable(flagImagePic)
    }

    /**
     * The appearance is reset on every call, so a later call with bold false turns a bold label
     * back to ds_body.
     */
    fun setLabel(text: String, bold: Boolean = false) {
        labelView.text = text
        labelView.setTextAppearance(if (bold) R.style.ds_body_bold else R.style.ds_body)
    }
}
