/*
 * Inflates the bag banner layout into this LinearLayout and exposes its details section through an
 * id lookup.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.raldeno.branding.R
import com.raldeno.branding.widgets.FFbDetailsSection

class FFbBagBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ffb_bag_cell_banner, this)
    }

    /**
     * Looks the child up again on every call instead of caching it, so it returns whatever view
     * holds that id right now.
     */
    fun getDetailSection(): FFbDetailsSection {
        return findViewById(R.id.bagBannerDetails)
    }
}
