/*
 * Wraps an AccessPos record as an AccessOperationMessage for the UI, adding an icon, an action
 * text and a button label. A Compose mutable state records whether a free-shipping reward has been
 * redeemed. Both the button label and isRedeemable read that state, so changing it alters what
 * they report.
 */
package com.raldeno.accountslice.models

import androidx.compose.runtime.mutableStateOf
import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.pos.AccessPos

class AccessPosModel(
    override val message: String?,
    override val deeplink: String?,
    val posType: AccessPos.PosType?,
    val promoOffer: AccessPos.PromoOffer?
) : AccessOperationMessage {

    override val imageRes: Int = R.drawable.ic_share_speaker

    /**
     * Resolved once, when the object is built, unlike buttonText below.
     */
    override val actionText: String = localizedString(R.string.account_me_access_message)

    /**
     * Because this is Compose state, UI reading buttonText or isRedeemable recomposes when the
     * value changes.
     */
    var redeemedState = mutableStateOf(false)

    fun isRedeemable(): Boolean {
        // All three conditions must hold. For example, a FREE_SHIPPING_REWARD with a null
        // promoOffer is not redeemable even while unredeemed.
        return posType == AccessPos.PosType.FREE_SHIPPING_REWARD && !redeemedState.value && promoOffer != null
    }

    /**
     * A getter, so the label is re-resolved on every read. A free-shipping reward switches from
     * "redeem" to "redeemed" once redeemedState is true, and every other or null posType gets the
     * "see more" string.
     */
    override val buttonText: String
        get() = localizedString(
            when {
                posType == AccessPos.PosType.FREE_SHIPPING_REWARD -> {
                    if (redeemedState.value) R.string.account_me_access_fs_redeemed
                    else R.string.account_me_access_fs_redeem
                }
                else -> R.string.account_me_access_reward_seemore
            }
        )

    companion object {
        fun fromAccessPos(accessPos: AccessPos): AccessPosModel {
            return AccessPosModel(
                accessPos.message,
                accessPos.deeplink,
                accessPos.type,
                accessPos.promoOffer
            )
        }
    }
}
