package com.raldeno.accountslice.models

import androidx.compose.ui.graphics.Color
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.marketing.SpendLevel
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier

/** The loyalty card of the account page; [info] is only set while the user is opted in. */
data class LoyaltyCardModel(val info: Info? = null, val isOptedIn: Boolean = false, val spendLevel: SpendLevel? = null) {
    /** The tier whose card is shown; null while the user is not opted in. */
    val cardType: UserTier? get() = if (isOptedIn) accountRepo.user?.tier?.takeIf { it != UserTier.NONE } else null

    /** Whether the card is one of the top tiers, drawn on the star background. */
    val isStar: Boolean get() = cardType == UserTier.PLATINUM || cardType == UserTier.PRIVATE_CLIENT

    /** The tier's background colours, light then dark; empty without a card. */
    val bgColors: List<Color>
        get() = CardData.getInstance(cardType)?.let { listOfNotNull(it.benefitColor, it.benefitDarkColor).map(::Color) }.orEmpty()

    data class Info(val name: String?, val memberId: String?)

    /** The card info of the signed-in user. */
    fun cardInfo(): Info? = accountRepo.user?.let { Info(it.name ?: it.username, it.id) }
}
