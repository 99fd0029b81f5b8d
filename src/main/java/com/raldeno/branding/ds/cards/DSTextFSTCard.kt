/*
 * A text-only home card with a large quote line and a call-to-action line, each hidden when its
 * text is null or blank and tinted through ViewUtils.setHomeModuleTextColor. Both setters write
 * the card's contentDescription, so whichever runs last decides what accessibility services read.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils

@StabilityInferred(parameters = 0)
class DSTextFSTCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var largeText: TextView
    var ctaText: TextView
    /**
     * This is a color resource id, not a color value, and it is passed along with the caller's
     * color string to setHomeModuleTextColor.
     */
    private val defaultTextColor = R.color.text1

    init {
        View.inflate(context, R.layout.ds_home_card_text, this)
        largeText = findViewById(R.id.ds_largeText)
        ctaText = findViewById(R.id.ds_ctaText)
    }

    @JvmOverloads
    fun setQuote(quoteText: String?, quoteColor: String = "") {
        // A blank quote only hides the view; its previous text and the card's contentDescription
        // are left as they were.
        if (quoteText.isNullOrBlank()) {
            largeText.visibility = GONE
        } else {
            largeText.text = quoteText
            largeText.visibility = VISIBLE
            contentDescription = largeText.text
        }
        ViewUtils.setHomeModuleTextColor(largeText, quoteColor, defaultTextColor)
    }

    @JvmOverloads
    fun setCtaText(text: String?, ctaColor: String = "") {
        if (text.isNullOrBlank()) {
            ctaText.visibility = GONE
        } else {
            ctaText.visibility = VISIBLE
        }
        // Unlike setQuote, the text is written even when blank, and contentDescription follows it,
        // so a null cta leaves the card with an empty description.
        ctaText.text = text
        contentDescription = ctaText.text
        ViewUtils.setHomeModuleTextColor(ctaText, ctaColor, defaultTextColor)
    }
}
