/*
 * Turns a SubscriptionTopic into a display model. The topic's typeId must match a
 * SubscriptionType. Email and SMS channels are then looked up by platform, and each channel found
 * adds one to a count between 0 and 2. That count picks the localized status text and is also kept
 * on the model, together with the topic's id and specification.
 */
package com.raldeno.accountslice.models

import com.raldeno.accountslice.R
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.subscription.Specification
import com.raldeno.appservice.subscription.SubscribeAction
import com.raldeno.appservice.subscription.SubscriptionTopic

data class SubscriptionTypeModel(
    val subscriptionChannel: SubscriptionChannelModel,
    val subscriptionType: SubscriptionType,
    val subscriptionCountDesc: String,
    val specification: Specification?,
    val topicId: String,
    var subscriptionCount: Int
) {
    companion object {
        fun generateSubscriptionTypeModel(topic: SubscriptionTopic): SubscriptionTypeModel? {
            var subscriptionCount = 0
            // A topic whose typeId matches no enum entry yields null, so no model is built for it.
            val type = getSubscriptionTypeList().find { it.typeId == topic.typeId } ?: return null
            val emailChannel =
                topic.deliveryChannels?.find { it.platform == SubscribeAction.EMAIL.platform }
            // A null deliveryChannels list makes the lookup null, so the flag is false, the id is
            // empty and nothing is added to the count.
            val emailEnable =
                topic.deliveryChannels?.find { it.platform == SubscribeAction.EMAIL.platform } != null
            val emailChannelId = emailChannel?.id ?: ""
            subscriptionCount = if (emailChannel == null) subscriptionCount else subscriptionCount + 1

            val smsChannel =
                topic.deliveryChannels?.find { it.platform == SubscribeAction.SMS.platform }
            val smsEnable =
                topic.deliveryChannels?.find { it.platform == SubscribeAction.SMS.platform } != null
            val smsChannelId = smsChannel?.id ?: ""
            subscriptionCount = if (smsChannel == null) subscriptionCount else subscriptionCount + 1

            // For example, if both channels are present the count is 2 and the open-count text
            // shows 2; if neither is present the count is 0 and the closed text is used.
            return SubscriptionTypeModel(
                SubscriptionChannelModel(
                    emailEnable,
                    smsEnable,
                    emailChannelId,
                    smsChannelId
                ), type,
                if (subscriptionCount > 0) localizedString(
                    R.string.account_me_msg_subscription_open_count,
                    subscriptionCount
                ) else localizedString(R.string.account_me_msg_subscription_close),
                topic.specification,
                topic.id,
                subscriptionCount
            )
        }
    }
}
