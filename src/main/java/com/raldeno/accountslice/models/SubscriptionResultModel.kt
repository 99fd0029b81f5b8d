/*
 * Pairs a subscription type with a localized status text, using the count message when the count
 * is positive and the closed message otherwise.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString

data class SubscriptionResultModel(
    val subscriptionCountDesc: String,
    val subscriptionType: SubscriptionType
) {
    companion object {
        /**
         * Both zero and negative counts produce the closed text.
         */
        fun generateSubscriptionResultModel(
            count: Int,
            subscriptionType: SubscriptionType
        ) = SubscriptionResultModel(
            if (count > 0) localizedString(
                R.string.account_me_msg_subscription_open_count,
                count
            ) else localizedString(R.string.account_me_msg_subscription_close),
            subscriptionType
        )
    }
}
