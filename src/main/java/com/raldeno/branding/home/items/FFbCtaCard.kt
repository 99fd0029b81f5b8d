/*
 * Builds a home-module card that holds a large quote line and a smaller CTA or author line, sized
 * and coloured by the HomeModuleType given at construction. The constructor inflates the layout,
 * then sets the layout params, the background and, on API 23+, a flat foreground. Callers then
 * fill the card with setQuote and with either setCtaText or setAuthor. Both of those write the
 * same ctaText view, so whichever runs last decides its text, colour and icon. Default text
 * colours come from the constant shared with FFbEditorialCard.
 */
package com.raldeno.branding.home.items

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.branding.utils.ViewUtils

class FFbCtaCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    moduleType: HomeModuleType = HomeModuleType.FST
) : LinearLayout(context, attrs) {
    /**
     * Both view properties look the view up again on every access, so they resolve only after the
     * inflate call in init has added the layout.
     */
    private val ctaText: android.widget.TextView get() = findViewById(R.id.ctaText)
    private val largeText: android.widget.TextView get() = findViewById(R.id.largeText)

    init {
        inflate(context, R.layout.ffb_home_card_cta, this)
        // FST gets a fixed width and height from dimens; any other type gets the listing-cell
        // width and fills the parent's height.
        layoutParams = if (moduleType == HomeModuleType.FST) {
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_width),
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_height))
        } else {
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_product_listing_page_cell_layout_width),
                LayoutParams.MATCH_PARENT)
        }

        gravity = Gravity.CENTER
        // Only PRODUCT_LIST gets the plain background colour; FST and every other type use fill6.
        if (moduleType == HomeModuleType.PRODUCT_LIST) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.fill6))
        }

        // View.setForeground is available from API 23 (M), so on older devices the card has no
        // flat foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }

    @JvmOverloads
    fun setQuote(quoteText: String?, quoteColor: String? = null) {
        // Null, empty or whitespace-only text hides the quote, and contentDescription then keeps
        // whatever an earlier call set.
        if (quoteText.isNullOrBlank()) {
            largeText.visibility = View.GONE
        } else {
            largeText.text = quoteText
            largeText.visibility = View.VISIBLE
            contentDescription = largeText.text
        }

        if (quoteColor != null) {
            ViewUtils.setHomeModuleTextColor(largeText, quoteColor, FFbEditorialCard.EDITORIAL_CARD_TEXT_DEFAULT_COLOR)
        } else {
            largeText.setTextColor(ContextCompat.getColor(context, FFbEditorialCard.EDITORIAL_CARD_TEXT_DEFAULT_COLOR))
        }
    }

    @JvmOverloads
    fun setCtaText(text: String, ctaColor: String = "") {
        ctaText.text = text
        // This replaces any description set by setQuote, so calling setQuote and then setCtaText
        // leaves the CTA text as the accessibility label.
        contentDescription = ctaText.text

        val ctaIconDrawable = ContextCompat.getDrawable(
            context,
            if (ctaColor == "white") {
                R.drawable.ffb_ic_chevron_right_white_24
            } else {
                R.drawable.ffb_ic_chevron_right_light_black_24
            }
        )

        ctaText.setTextColor(
            ContextCompat.getColor(context, ViewUtils.parseHomeTextColor(ctaColor, R.color.text))
        )
        ctaText.setCompoundDrawablesWithIntrinsicBounds(null, null, ctaIconDrawable, null)
    }

    @JvmOverloads
    fun setAuthor(authorText: String?, authorColor: String? = null) {
        // The view is hidden for null or blank text, but the text is still assigned; unlike
        // setCtaText, this does not touch contentDescription.
        ctaText.visibility = if (authorText.isNullOrBlank()) View.GONE else View.VISIBLE
        ctaText.text = authorText

        if (authorColor != null) {
            ViewUtils.setHomeModuleTextColor(ctaText, authorColor, FFbEditorialCard.EDITORIAL_CARD_TEXT_DEFAULT_COLOR)
        } else {
            ctaText.setTextColor(ContextCompat.getColor(context, FFbEditorialCard.EDITORIAL_CARD_TEXT_DEFAULT_COLOR))
        }
        // Clears any chevron left by an earlier setCtaText, since the author line shares the CTA
        // view.
        ctaText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

}
