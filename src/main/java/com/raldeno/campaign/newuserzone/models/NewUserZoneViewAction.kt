/*
 * Closed set of actions for the new user zone: object cases carry no data, and data cases carry
 * their payload.
 */
package com.raldeno.campaign.newuserzone.models

sealed class NewUserZoneViewAction {
    object NotifyProductStatusChanged: NewUserZoneViewAction()
    object PresentPromptDialog: NewUserZoneViewAction()
    object PresentLogin : NewUserZoneViewAction()
    data class PresentToast(val message: String): NewUserZoneViewAction()
    data class CopyTextToClipBoard(val text: String): NewUserZoneViewAction()
    /**
     * merchantId is nullable, so product navigation can happen without a merchant.
     */
    data class NavigateToProductDetail(val productId: String, val merchantId: String?): NewUserZoneViewAction()
}
