/*
 * Shows a loading placeholder for a HeroListUIModel that is still in the INIT state. It supplies
 * bg_product_unit_placeholder as the drawable that LoaderTypeHolder puts into its ImageView.
 */
package com.raldeno.farfetchshop.features.home.components

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.home.uimodels.HeroListUIModel
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState

class ListLoaderTypeHolder() : LoaderTypeHolder<HeroListUIModel>() {

    override val dw: Int
        get() {
            return placeholderResId
        }

    override fun isViewType(obj: Any): Boolean {
        return obj is HeroListUIModel && HomeModuleState.INIT == obj.state
    }

    companion object {
        const val placeholderResId = R.drawable.bg_product_unit_placeholder
    }
}
