/*
 * Price entry row that pairs a currency label with an EditText, inflated into this LinearLayout.
 * The constructor fills both views, sets full-width layout params and a minimum height, then
 * applies the currency and input_hint XML attributes when they are given. Afterwards the setters
 * and getPriceInput adjust or expose the same views.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FFbPriceInput : LinearLayout {
    private val currencyView: TextView
    private val priceEditText: EditText

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.ffb_price_range_view, this, true)
        currencyView = root.findViewById(R.id.ffb_price_currency)
        priceEditText = root.findViewById(R.id.ffb_price_input)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.ffb_cell_height))
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.FFbPriceInput)
            val currency = ta.getString(R.styleable.FFbPriceInput_currency)
            // A missing attribute yields null, so the layout's own text and hint stay.
            if (currency != null) {
                currencyView.text = currency
            }
            val hint = ta.getString(R.styleable.FFbPriceInput_input_hint)
            if (hint != null) {
                priceEditText.hint = hint
            }
            // The TypedArray is released once both values are read.
            ta.recycle()
        }
    }

    fun getPriceInput(): EditText {
        return priceEditText
    }

    fun setCurrency(text: String) {
        currencyView.text = text
    }

    fun setPriceHint(text: String) {
        priceEditText.hint = text
    }
}
