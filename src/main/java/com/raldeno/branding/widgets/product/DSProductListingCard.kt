/*
 * Listing card that always builds its parent with leftAligned false, so the parent's constructor
 * calls the override below. The home-carousel flag only hides views afterwards.
 */
package com.raldeno.branding.widgets.product

import android.content.Context
import android.util.AttributeSet
import com.raldeno.branding.R
import com.raldeno.branding.extensions.dimenToPx
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.invisible

class DSProductListingCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    isHomeCarouselProduct: Boolean = false
) : FFbProductCardGeneral(
    context,
    attrs,
    false
) {

    /**
     * Runs after the parent init has inflated the layout, so the lazy view lookups resolve. The
     * banner is gone and takes no space, while the label stays invisible and keeps its space.
     */
    init {
        if (isHomeCarouselProduct) {
            overImageBannerView.gone()
            labelView.invisible()
        }
    }

    /**
     * Called from the superclass constructor, so it must not read fields of this class.
     */
    override fun inflatePLPLayout() {
        inflate(context, R.layout.ffb_product_card_new, this)
        setPadding(
            dimenToPx(R.dimen.spacing_C16),
            0,
            dimenToPx(R.dimen.spacing_C16),
            0
        )
    }
}
