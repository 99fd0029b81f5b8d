/*
 * Shows a single call-to-action text with a flat foreground drawable over the card. setCtaText
 * sets the text, copies it into the card's content description, and resolves the colour string to
 * a colour resource through ViewUtils with text1 as the fallback.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils

/**
 * Composed style book view component for cta text.
 */
class DSCtaCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var ctaText: TextView

    /**
     * Initializes all views.
     */
    init {
        inflate(context, R.layout.ds_home_card_cta, this)

        ctaText = findViewById(R.id.ctaText)

        // The foreground is drawn over the inflated content.
        foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    /**
     * Sets the cta text and color.
     */
    @JvmOverloads
    fun setCtaText(text: String, ctaColor: String = "") {
        ctaText.text = text
        contentDescription = ctaText.text
        // parseHomeTextColor returns a resource id, which ContextCompat turns into the colour
        // value that setTextColor needs.
        ctaText.setTextColor(
            ContextCompat.getColor(
                context,
                ViewUtils.parseHomeTextColor(ctaColor, R.color.text1)
            )
        )
    }
}
