/*
 * Builds a home editorial card: a background image with a large quote line and a smaller line that
 * shows either a CTA with a chevron or an author. The constructor inflates the layout and sizes
 * the card by HomeModuleType. Callers then set the quote, a background colour and either setCta or
 * setAuthor. Both of those write smallText, so the last call wins. The image and the small text
 * view are also exposed directly, so callers can style them or load content into them.
 */
package com.raldeno.branding.home.items

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.branding.utils.ViewUtils

class FFbEditorialCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    moduleType: HomeModuleType = HomeModuleType.FST
) : RelativeLayout(context, attrs) {
    private val backgroundImage: FFbBlendImageView get() = findViewById(R.id.backgroundImage)
    private val largeText: TextView get() = findViewById(R.id.largeText)
    private val smallText: TextView get() = findViewById(R.id.smallText)

    companion object {
        // This holds a colour resource id, not a colour value, so each use either resolves it
        // through ContextCompat.getColor or passes it to ViewUtils as a fallback.
        @ColorRes
        val EDITORIAL_CARD_TEXT_DEFAULT_COLOR = R.color.text3
    }

    val image: FFbBlendImageView
        get() = backgroundImage

    val ctaText: TextView
        get() = smallText

    init {
        inflate(context, R.layout.ffb_home_card_editorial, this)

        // The params are LinearLayout's type even though the card is a RelativeLayout, because
        // they describe placement inside the parent. FST gets fixed dimens; other types get the
        // listing width with wrapped height.
        layoutParams = if (moduleType == HomeModuleType.FST) {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_width),
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_height)
            )
        } else {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_product_listing_page_cell_layout_width),
                LayoutParams.WRAP_CONTENT
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }

    @JvmOverloads
    fun setQuote(quoteText: String?, quoteColor: String? = null) {
        // Only null hides the quote; an empty string still leaves the view visible with no text.
        if (quoteText != null) {
            largeText.text = quoteText
            largeText.visibility = View.VISIBLE
            contentDescription = largeText.text
        } else {
            largeText.visibility = View.GONE
        }

        if (quoteColor != null) {
            ViewUtils.setHomeModuleTextColor(
                largeText,
                quoteColor,
                EDITORIAL_CARD_TEXT_DEFAULT_COLOR
            )
        } else {
            largeText.setTextColor(ContextCompat.getColor(context, EDITORIAL_CARD_TEXT_DEFAULT_COLOR))
        }

    }

    /**
     * Overloads the framework setter by taking a colour string, passing R.color.fill to
     * ViewUtils.parseColor as the fallback.
     */
    fun setBackgroundColor(backgroundColor: String) {
        setBackgroundColor(
            ViewUtils.parseColor(backgroundColor, R.color.fill)
        )
    }

    @JvmOverloads
    fun setCta(
        ctaText: String,
        ctaColor: String? = null
    ) {
        // The parameter ctaText shadows the public ctaText property here, which is why the body
        // writes smallText directly.
        smallText.text = ctaText

        val ctaIconDrawable = ContextCompat.getDrawable(
            context,
            if (ctaColor == "black") {
                R.drawable.ffb_ic_chevron_right_light_black_24
            } else {
                R.drawable.ffb_ic_chevron_right_white_24
            }
        )

        if (ctaColor != null) {
            smallText.setTextColor(
                ContextCompat.getColor(
                    context,
                    ViewUtils.parseHomeTextColor(ctaColor, EDITORIAL_CARD_TEXT_DEFAULT_COLOR)
                )
            )
        } else {
            smallText.setTextColor(
                ContextCompat.getColor(
                    context,
                    EDITORIAL_CARD_TEXT_DEFAULT_COLOR
                )
            )
        }

        smallText.setCompoundDrawablesWithIntrinsicBounds(null, null, ctaIconDrawable, null)
    }

    @JvmOverloads
    fun setAuthor(authorText: String, authorColor: String? = null) {
        smallText.text = authorText

        if (authorColor != null) {
            ViewUtils.setHomeModuleTextColor(smallText, authorColor, EDITORIAL_CARD_TEXT_DEFAULT_COLOR)
        } else {
            smallText.setTextColor(ContextCompat.getColor(context, EDITORIAL_CARD_TEXT_DEFAULT_COLOR))
        }

        // Removes the chevron a previous setCta may have set, because both methods share
        // smallText.
        smallText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}
