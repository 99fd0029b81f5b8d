/*
 * Placeholder row for a HeroShoppableModule still in INIT state, showing the product-set
 * placeholder drawable.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import androidx.annotation.DrawableRes
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroShoppableModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState

class ShoppableLoaderTypeHolder : LoaderTypeHolder<HeroShoppableModule>() {
    @DrawableRes
    private val placeholderResId : Int = R.drawable.bg_product_set_unit_placeholder

    override val dw: Int
        get() = placeholderResId

    /**
     * Once the state changes from INIT, this holder stops matching the module.
     */
    override fun isViewType(obj: Any): Boolean =
        obj is HeroShoppableModule && HomeModuleState.INIT == obj.state
}
