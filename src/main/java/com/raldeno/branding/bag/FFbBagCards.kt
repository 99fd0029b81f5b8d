/*
 * Inflates the bag cards layout into this RelativeLayout and exposes the message carousel inside
 * it through an id lookup.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.raldeno.branding.R
import com.raldeno.branding.widgets.bannerMessageCard.FFbBannerMessageCarousel

class FFbBagCards @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ffb_bag_cell_cards, this)
    }

    /**
     * Nothing is stored; each call searches the inflated hierarchy. The layout must hold a
     * carousel under this id for the non-null return type to hold.
     */
    fun getCardsCarousel(): FFbBannerMessageCarousel {
        return findViewById(R.id.bannerMessageCarousel)
    }
}
