package com.raldeno.checkout.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldeno.branding.ds.compose.credits.DSRewardCreditState
import com.raldeno.branding.ds.compose.credits.DSRewardCreditViewCompose
import com.raldeno.checkout.R

/**
 * Credit reward note of the summary; [isFeatureJustInfo] shows the plain information, otherwise
 * the full state that points to the terms and conditions.
 */
@Composable
fun CreditReward(isFeatureJustInfo: Boolean = false, onClick: () -> Unit = {}) {
    val info = stringResource(R.string.ffcheckout_payment_credit_banner_description)
    DSRewardCreditViewCompose(
        state = if (isFeatureJustInfo) {
            DSRewardCreditState.RewardCreditSimpleState(info)
        } else {
            DSRewardCreditState.RewardCreditFullState(
                "$info ${stringResource(R.string.ffcheckout_terms_and_conditions)}",
                onClick = onClick
            )
        }
    )
}
