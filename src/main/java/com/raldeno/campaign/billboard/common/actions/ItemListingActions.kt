/*
 * Calls that listing rows make on their page. Rows can query the selected category of a row uuid,
 * expansion, favourite brands and wish-list membership. They can also ask to change those, open a
 * Uri, navigate or report a module click.
 */
package com.raldeno.campaign.billboard.common.actions

import android.net.Uri
import android.os.Bundle
import com.raldeno.appservice.models.GenderType
import com.raldeno.campaign.billboard.common.uimodel.TitlePagersItem
import com.raldeno.pandakit.navigations.NavigateParameter

/** What the rows of a billboard listing ask of their page: selection, expansion, favourites, wish list and navigation. */
interface ItemListingActions {
    fun selectCategory(uuid: String, categoryId: String)
    fun getSelectedCategory(uuid: String): String?
    fun isExpanded(uiModel: TitlePagersItem): Boolean
    fun toggleExpanded(uiModel: TitlePagersItem, isTriggeredByClick: Boolean)
    fun isFavoriteBrand(brandId: String, genderType: GenderType): Boolean
    fun isInWishList(productId: String): Boolean
    fun openUri(uri: Uri)
    /**
     * Two navigation forms are offered: a destination resource id with an argument Bundle, or a
     * NavigateParameter.
     */
    fun navigate(resId: Int, args: Bundle)
    fun navigateTo(parameter: NavigateParameter)
    fun modifyFavoriteList(brandId: String, genderType: GenderType, isAdd: Boolean)
    fun modifyWishList(productId: String, isAdd: Boolean)
    fun onModuleClicked(clickModel: ModuleClickModel)
    fun unregisterEvents()
}
