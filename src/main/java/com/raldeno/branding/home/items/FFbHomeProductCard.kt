/*
 * Sets up a product card on top of FFbProductComponent. It takes the editorial card's sizing rules
 * and the CTA card's background choice by HomeModuleType, and adds a flat foreground on API 23+.
 */
package com.raldeno.branding.home.items

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.branding.widgets.product.FFbProductComponent

class FFbHomeProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    moduleType: HomeModuleType = HomeModuleType.FST
) : FFbProductComponent(context, attrs) {

    init {
        inflate(context, R.layout.ffb_home_card_product_detail, this)
        // Runs right after inflation, so the inflated layout's views exist when it is called.
        setupAndAlignViews()

        // FST gets a fixed width and height; other types use the listing width and wrap their
        // height.
        layoutParams = if (moduleType == HomeModuleType.FST) {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_width),
                resources.getDimensionPixelSize(R.dimen.ffb_fst_cell_height)
            )
        } else {
            LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ffb_product_listing_page_cell_layout_width),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Only PRODUCT_LIST uses the plain background colour; FST and other types use fill6.
        if (moduleType == HomeModuleType.PRODUCT_LIST) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.fill6))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = resources.getDrawable(R.drawable.ffb_fg_flat, null)
        }
    }
}
