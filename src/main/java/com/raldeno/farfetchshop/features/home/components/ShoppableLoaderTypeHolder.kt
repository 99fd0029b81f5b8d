/*
 * Claims HeroShoppableUIModel items whose state is INIT for the loader holder and sets dw to
 * R.drawable.bg_product_set_unit_placeholder.
 */
package com.raldeno.farfetchshop.features.home.components

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState

class ShoppableLoaderTypeHolder : LoaderTypeHolder<HeroShoppableUIModel>() {

    override val dw: Int = R.drawable.bg_product_set_unit_placeholder

    override fun isViewType(obj: Any): Boolean =
        obj is HeroShoppableUIModel && HomeModuleState.INIT == obj.state
}
