package com.raldeno.farfetchshop.models

import com.raldeno.data.model.subscriptions.SubscriptionsTopics

/** Push topics shown to the user; [value] is the type id of their push subscription. */
enum class PushTopicUIModel(val value: String) {
    ORDER_UPDATES(SubscriptionsTopics.ORDER_UPDATES.typeId),
    STOCK_UPDATES(SubscriptionsTopics.STOCK_UPDATES_PUSH.typeId),
    PROMO_AND_NEWS(SubscriptionsTopics.PROMO_AND_NEWS.typeId),
}
