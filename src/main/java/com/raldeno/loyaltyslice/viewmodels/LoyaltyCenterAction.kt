/*
 * Each subtype carries just what the fragment needs to act: a color, a message, a screen label, an
 * optional reward detail or a list position, while the two objects carry nothing.
 */
package com.raldeno.loyaltyslice.viewmodels

import com.raldeno.loyaltyslice.models.RewardDetailModel

/** One-shot actions the loyalty center view model asks its fragment to perform. */
sealed class LoyaltyCenterAction {
    data class ColorAnimCallback(val color: Int) : LoyaltyCenterAction()
    data class ShowToast(val message: String) : LoyaltyCenterAction()
    data class NextLifecycleLabel(val multipleScreen: String) : LoyaltyCenterAction()
    data class OpenRewardDetail(val spentValue: RewardDetailModel?) : LoyaltyCenterAction()
    data class UpdateLoyaltyCenter(val position: Int) : LoyaltyCenterAction()
    object UpdateBottomSheet : LoyaltyCenterAction()
    object AccessVideoDownloaded : LoyaltyCenterAction()
}
