/*
 * Builds an image card by inflating the editorial card layout into this RelativeLayout and keeping
 * its background image view, exposed read-only through image. The constructor also picks fixed
 * LinearLayout sizing from moduleType and sets a flat foreground drawable, so the card needs no
 * further setup before being added to a row.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.raldeno.branding.R
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.branding.utils.ViewUtils

@StabilityInferred(parameters = 0)
class DSImageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    moduleType: HomeModuleType = HomeModuleType.FST
) : RelativeLayout(context, attrs) {

    val image: FFbBlendImageView
        get() = backgroundImage

    private val backgroundImage: FFbBlendImageView

    init {
        // Inflating with this as root must come before the lookup below, because
        // ds_backgroundImage exists only once the layout is attached to the card.
        View.inflate(context, R.layout.ds_home_card_editorial, this)
        backgroundImage = findViewById(R.id.ds_backgroundImage)
        // FST gets a fixed width and height from dimens; every other module type gets the
        // listing-cell width and wraps its height.
        layoutParams = if (moduleType == HomeModuleType.FST) {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ds_fst_cell_width),
                resources.getDimensionPixelSize(R.dimen.ds_fst_cell_height)
            )
        } else {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_product_listing_page_cell_layout_width),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        foreground = ContextCompat.getDrawable(context, R.drawable.ffb_fg_flat)
    }

    /**
     * String overload: the color string and R.color.brand1 go to ViewUtils.parseColor, and the
     * parsed value is applied through the inherited setBackgroundColor(Int).
     */
    fun setBackgroundColor(backgroundColor: String) = setBackgroundColor(
        ViewUtils.parseColor(
            backgroundColor,
            R.color.brand1
        )
    )
}
