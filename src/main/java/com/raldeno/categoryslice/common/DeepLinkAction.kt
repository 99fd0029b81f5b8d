/*
 * Declares the callbacks a page must supply for deep-link navigation, category taps and
 * sale-module click tracking; CategoryPageActions extends it, so its implementers provide all
 * three.
 */
package com.raldeno.categoryslice.common

import android.net.Uri
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.categoryslice.model.SalesLandingUiModel

interface DeepLinkAction {
    fun deepLinkNavigate(uri: Uri, title: String?, isSale: Boolean = false)
    fun onCategoryClicked(clickedUIModel: CategoryUIModel, clickedPosition: Int)
    fun analytic_onSaleModuleClicked(
        clickedUiModel: SalesLandingUiModel,
        clickedPosition: Int,
        isTitle: Boolean = false
    )
}
