package com.raldeno.categoryslice.common

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.categoryslice.analytics.CategoryAspect
import com.raldeno.categoryslice.analytics.CategoryTrackingData
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.navigations.NavigateParameter

/**
 * Implementers also get every DeepLinkAction member, so one object serves brand, tab and link
 * handling.
 */
interface CategoryPageActions : DeepLinkAction {
    fun isBrandSelected(brandId: String): Boolean
    fun onBrandClicked(brandId: String, brandName: String)
    fun onTabSelected(index: Int)
    fun updateBrandAdded(brandId: String, isAdd: Boolean)
    fun isProductInWishList(productId: String): Boolean
    fun modifyWishList(productId: String, isAdd: Boolean)

    /** [listener] gets the index, in its recommendation row, of a product whose wish list state changed. */
    fun setOnWishListListener(listener: (Int) -> Unit)

    /** Reports a click on a module of the page. */
    fun analytic_onModuleClicked(data: CategoryTrackingData.Localytics) = CategoryAspect.aspectOf().trackModuleClick(data)

    /** Reports a click on the item at the 1-based [position] of [uiModel]'s row. */
    fun trackItemClick(uiModel: CategoryUIModel, position: Int, data: CategoryTrackingData.Localytics) =
        CategoryAspect.aspectOf().trackModuleClick(data.copy(moduleClickedPosition = data.moduleClickedPosition ?: position))

    /** Opens the page [parameter] names. */
    fun navigate(parameter: NavigateParameter) {
        parameter.pageName?.let { Navigator.navigator.navigate(it, parameter.parameter, parameter.title) }
    }
}
