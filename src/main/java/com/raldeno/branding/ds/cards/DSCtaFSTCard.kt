/*
 * Shows a call-to-action text centred inside a fixed-size cell. It inflates the same layout as
 * DSCtaCard, sizes itself from dimension resources, and applies the same flat foreground.
 * setCtaText sets the text and content description, and colours the text through ViewUtils with
 * text1 as the default.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.ViewUtils

/**
 * Composed style book view component for cta text inside a FST cell.
 */
class DSCtaFSTCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var ctaText: TextView

    /**
     * Initializes all views.
     */
    init {
        inflate(context, R.layout.ds_home_card_cta, this)

        // These width and height values are used when the card is added to a parent without
        // explicit layout params.
        layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.ds_fst_cell_width),
            resources.getDimensionPixelSize(R.dimen.ds_fst_cell_height)
        )

        ctaText = findViewById(R.id.ctaText)

        // Centres the inflated content both ways within the fixed cell.
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    /**
     * Sets the cta text and color.
     */
    fun setCtaText(text: String, ctaColor: String = "") {
        ctaText.text = text
        contentDescription = ctaText.text
        // The default here is text1, not the text3 fallback used by DSBrandCard.
        ViewUtils.setHomeModuleTextColor(ctaText, ctaColor, R.color.text1)
    }
}
