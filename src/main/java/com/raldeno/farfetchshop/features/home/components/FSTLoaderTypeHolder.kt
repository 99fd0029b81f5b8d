/*
 * Selects this loader holder for HeroFSTUIModel items that are still in the INIT state, and
 * overrides dw with the bg_product_unit_placeholder drawable resource.
 */
package com.raldeno.farfetchshop.features.home.components

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.uimodels.HeroFSTUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState

class FSTLoaderTypeHolder : LoaderTypeHolder<HeroFSTUIModel>() {

	override val dw: Int = R.drawable.bg_product_unit_placeholder

	override fun isViewType(obj: Any): Boolean = obj is HeroFSTUIModel && obj.state == HomeModuleState.INIT
}
