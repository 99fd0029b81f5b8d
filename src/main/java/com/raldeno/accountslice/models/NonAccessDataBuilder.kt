/*
 * Builds the display lists for the no-access landing screen. Cards come one per tier in a fixed
 * order, with fields from CardData. The guide is a list of steps whose count and labels depend on
 * the current user read from accountRepo. Each guide item is filled through buildTitle and then
 * buildInfo.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.NonAccessGuideItem
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier

object NonAccessDataBuilder {
    fun buildCardData(): List<NonAccessCardItem> {
        return listOf(
            UserTier.BRONZE,
            UserTier.SILVER,
            UserTier.GOLD,
            UserTier.PLATINUM,
            UserTier.PRIVATE_CLIENT,
        ).map {
            // getInstance can return null, so every card field goes through a safe call and can
            // end up null.
            val cardData = CardData.getInstance(it)
            NonAccessCardItem(
                userTier = it,
                cardBg = cardData?.cardBg,
                cardType = cardData?.cardType,
                cardLabel = cardData?.cardName,
                cardInfo = cardData?.getCardDesc(),
                isLightShowed = false,
            )
        }
    }

    fun buildGuideData(): List<NonAccessGuideItem> {
        val stepCreateAccount =
            localizedString(R.string.account_nonaccess_landing_access_step1)
        val stepComplete = localizedString(R.string.account_nonaccess_landing_access_step2)
        val stepFinal = localizedString(R.string.account_nonaccess_landing_access_step3)

        val createAccountTitle =
            localizedString(R.string.account_nonaccess_landing_access_create_account)
        val getStartTitle =
            localizedString(R.string.account_nonaccess_landing_access_get_start)

        // This is a var because the two-step branch swaps in the pending text when access is
        // pending.
        var completeTitle =
            localizedString(R.string.account_nonaccess_landing_access_first_purchase)
        val pendingCompleteTitle =
            localizedString(R.string.account_nonaccess_landing_access_first_purchase_text)
        val completeDesc =
            localizedString(R.string.account_nonaccess_landing_access_step_description)

        val finalDesc =
            localizedString(R.string.account_nonaccess_landing_access_step_description2)
        val finalTitle =
            localizedString(R.string.account_nonaccess_landing_access_enjoy_reward)
        val finalNickname =
            localizedString(R.string.account_nonaccess_landing_access_welcome)

        val shopButton =
            localizedString(R.string.account_nonaccess_landing_access_shop_text)

        val user = accountRepo.user
        // The three-step guide is shown only for an existing user whose username is null or blank.
        // A null user falls to the two-step branch.
        return if (user != null && (user.username.isNullOrBlank())) {
            listOf(NonAccessGuideItem().also {
                it.buildTitle(label1 = stepCreateAccount, label2 = createAccountTitle)
                it.buildInfo(label1 = getStartTitle)
            }, NonAccessGuideItem().also {
                it.buildTitle(label1 = stepComplete, label2 = completeTitle)
                it.buildInfo(completeDesc, shopButton)
            }, NonAccessGuideItem().also {
                it.buildTitle(label1 = stepFinal, label2 = finalTitle)
                it.buildInfo(finalDesc, finalNickname)
            })
        } else {
            // In this case there is no account-creation step, so the purchase and reward steps
            // move up one position.
            if (accountRepo.user?.isPendingAccess == true) {
                completeTitle = pendingCompleteTitle
            }
            listOf(NonAccessGuideItem().also {
                // The first step label is paired with the purchase title, and stepComplete then
                // labels the reward step.
                it.buildTitle(label1 = stepCreateAccount, label2 = completeTitle)
                it.buildInfo(completeDesc, shopButton)
            }, NonAccessGuideItem().also {
                it.buildTitle(label1 = stepComplete, label2 = finalTitle)
                it.buildInfo(finalDesc, finalNickname)
            })
        }
    }
}
