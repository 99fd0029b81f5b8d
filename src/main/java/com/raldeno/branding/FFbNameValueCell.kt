/*
 * Compound row that inflates a name label, a value label and a divider into this LinearLayout, and
 * lets callers set plain or styled text on the two labels. Every constructor runs init first,
 * because the setters write through lateinit references that only init assigns.
 */
package com.raldeno.branding

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.utils.FontUtils

/**
 * Custom view consisting of a name and a value.
 *
 *
 * To change the layout, modify [R.layout.ffb_name_value_cell]
 *
 *
 * See [setNameValue], [setNameWithStyle] and [setValueWithStyle]
 */
@Suppress("UnnecessaryVariable")
@StabilityInferred(parameters = 0)
class FFbNameValueCell : LinearLayout {
    lateinit var mNameTv: TextView
    lateinit var mValueTv: TextView
    lateinit var mDividerView: View

    constructor(context: Context?) : super(context) {
        init()
    }

    /**
     * The attributes go to LinearLayout only; no custom attributes are read here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, name: String, value: String) : super(context) {
        init()
        setNameValue(name, value)
    }

    fun init() {
        // Attaching to this view makes the layout's children its own, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(
            R.layout.ffb_name_value_cell, this, true
        )
        mNameTv = findViewById(R.id.ffb_name_tv)
        mValueTv = findViewById(R.id.ffb_value_tv)
        mDividerView = findViewById(R.id.divider)
    }

    fun setNameValue(name: String, value: String) {
        mNameTv.text = name
        mValueTv.text = value
    }

    fun setNameWithStyle(name: String, @StyleRes nameStyle: Int) {
        val nameSpannable = SpannableString(name)
        // The span is styled through FontUtils before it is assigned, and a later setNameValue
        // replaces it with unstyled text.
        FontUtils.applyStyle(context, nameSpannable, nameStyle)
        mNameTv.text = nameSpannable
    }

    fun setValueWithStyle(value: String, @StyleRes valueStyle: Int) {
        val valueSpannable = SpannableString(value)
        FontUtils.applyStyle(context, valueSpannable, valueStyle)
        mValueTv.text = valueSpannable
    }

    fun showDivider(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        val visibility = if (isVisible) VISIBLE else GONE
        mDividerView.visibility = visibility
    }
}
