/*
 * Placeholder row for a HeroListModule that is still in INIT state, showing the product-unit
 * placeholder drawable through LoaderTypeHolder.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import androidx.annotation.DrawableRes
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroListModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState

class ListLoaderTypeHolder : LoaderTypeHolder<HeroListModule>() {
    @DrawableRes
    private val placeholderResId: Int = R.drawable.bg_product_unit_placeholder

    override val dw: Int
        get() = placeholderResId

    /**
     * Once the module leaves INIT, this holder no longer matches it.
     */
    override fun isViewType(obj: Any): Boolean {
        return obj is HeroListModule && HomeModuleState.INIT == obj.state
    }
}
