/*
 * Builds a card that shows a large headline above a call-to-action text, both inflated from one
 * layout and exposed as public fields. setBrand and setCtaText each write their text, set the
 * whole card's content description to it, and pass their colour string with a shared default
 * colour resource to ViewUtils. Whichever setter runs last decides what the card announces.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils

/**
 * Composed style book view component for a large text headline and a cta text.
 */
class DSBrandCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Colour resource handed to ViewUtils as the fallback for both texts.
     */
    @ColorRes
    private val defaultTextColor: Int = R.color.text3

    var largeText: TextView
    var ctaText: TextView

    /**
     * Initializes all views.
     */
    init {
        inflate(context, R.layout.ds_home_card_title_cta, this)

        largeText = findViewById(R.id.ds_largeText)
        ctaText = findViewById(R.id.ds_ctaText)
    }

    /**
     * Sets the brand text and color.
     */
    @JvmOverloads
    fun setBrand(brandText: String?, brandColor: String = "") {
        // Null, empty or whitespace-only text hides the headline, and the card's content
        // description keeps its previous value.
        if(brandText.isNullOrBlank()) {
            largeText.visibility = View.GONE
        } else {
            largeText.text = brandText
            largeText.visibility = View.VISIBLE
            contentDescription = largeText.text
        }
        // Runs even when the headline is hidden, so its colour is still updated.
        ViewUtils.setHomeModuleTextColor(largeText, brandColor, defaultTextColor)
    }

    /**
     * Sets the cta text and color.
     */
    @JvmOverloads
    fun setCtaText(text: String, ctaColor: String = "") {
        ctaText.text = text
        // Replaces any description set by setBrand, so calling this last makes the card announce
        // only the call-to-action.
        contentDescription = ctaText.text
        ViewUtils.setHomeModuleTextColor(ctaText, ctaColor, defaultTextColor)
    }
}
