/*
 * Events the new user zone screen can emit; each data-carrying case holds the single value its
 * handler needs, while object cases such as login need no data.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType

sealed class NewUserZoneAction {
    class GenderSelect(val genderType: GenderType) : NewUserZoneAction()
    class CopyCodeAction(val code: String) : NewUserZoneAction()
    class PlayHeadVideo(val url: String) : NewUserZoneAction()
    class OpenProductDetail(val productId: String) : NewUserZoneAction()
    class NotifyItemUpdate(val position: Int) : NewUserZoneAction()
    object OpenKOLListPage : NewUserZoneAction()
    object LoginAction : NewUserZoneAction()
    object GetCouponError : NewUserZoneAction()
}
