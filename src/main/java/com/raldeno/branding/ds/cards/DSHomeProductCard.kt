package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import com.raldeno.branding.R
import com.raldeno.branding.utils.HomeModuleType
import com.raldeno.branding.widgets.product.FFbProductComponent

/**
 * Composed style book wrapper class for a FFbProductComponent, so we can render product cells from different styles.
 */
class DSHomeProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val moduleType: HomeModuleType = HomeModuleType.PRODUCT_LIST
) : FFbProductComponent(context, attrs) {

    /**
     * Chooses the view layout according to its module type.
     */
    init {
        // FST modules use their own layout. Every other type, including the default PRODUCT_LIST,
        // uses the standard product layout.
        if (moduleType == HomeModuleType.FST) {
            inflate(context, R.layout.ds_home_card_fst_product, this)
        } else {
            inflate(context, R.layout.ds_home_card_product, this)
        }

        // This is called after inflate, so whichever layout was chosen is already attached.
        setupAndAlignViews()
    }
}
