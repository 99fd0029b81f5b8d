/*
 * Carries the header's title, video URL, gift list and promotion data as a new-user-zone item
 * tagged with the HEADER view type.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.promo.Promotion
import com.raldeno.pandakit.content.models.BWPromotion
import com.raldeno.pandakit.uimodel.PromotionUIModel

data class HeaderUIModel(
    val title: String?,
    val videoUrl: String?,
    val gwpListModel: GWPListModel?,
    val bwPromotion: BWPromotion?
) : NewUserZoneUIModel(NewUserZoneViewType.HEADER) {
    /**
     * Starts null and is set after construction; body properties are left out of data-class
     * equals, hashCode and toString.
     */
    var promotion: Promotion? = null
    var promotionUIModel: PromotionUIModel? = null
}
