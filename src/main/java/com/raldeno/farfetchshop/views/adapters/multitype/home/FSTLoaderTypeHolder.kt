/*
 * Claims HeroFSTModule items still in INIT state and shows the product placeholder drawable, until
 * FSTModuleTypeHolder takes them once LOADED.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.home.HeroFSTModule
import com.raldeno.farfetchshop.datasources.home.HomeModuleState

class FSTLoaderTypeHolder : LoaderTypeHolder<HeroFSTModule>() {
    override val dw: Int = R.drawable.bg_product_unit_placeholder
    override fun isViewType(obj: Any): Boolean = obj is HeroFSTModule && HomeModuleState.INIT == obj.state
}
