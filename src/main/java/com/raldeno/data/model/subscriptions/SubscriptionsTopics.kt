/*
 * Pairs each topic type id with its delivery platform. One type id can exist on both platforms, so
 * fetchBy matches on both fields.
 */
package com.raldeno.data.model.subscriptions

/**
 * A subscription topic on one platform; typeId is the topic type the marketing API uses.
 */
enum class SubscriptionsTopics(val typeId: String, val platform: SubscriptionsPlatforms) {
    NEWSLETTER("Newsletter", SubscriptionsPlatforms.EMAIL),
    ORDER_UPDATES("OrderUpdates", SubscriptionsPlatforms.PUSH),
    PROMO_AND_NEWS("PromotionsAndNewIn", SubscriptionsPlatforms.PUSH),
    BACK_IN_STOCK_EMAIL("BackInStock", SubscriptionsPlatforms.EMAIL),
    /**
     * BackInStock and StockUpdates each appear twice, so a lookup by typeId alone would be
     * ambiguous.
     */
    BACK_IN_STOCK_PUSH("BackInStock", SubscriptionsPlatforms.PUSH),
    STOCK_UPDATES_EMAIL("StockUpdates", SubscriptionsPlatforms.EMAIL),
    STOCK_UPDATES_PUSH("StockUpdates", SubscriptionsPlatforms.PUSH);

    companion object {
        @JvmStatic
        fun fetchBy(typeId: String, platform: SubscriptionsPlatforms?): SubscriptionsTopics? =
            entries.find { it.typeId == typeId && it.platform == platform }

        /**
         * Gives null for type ids that exist only on email, such as Newsletter.
         */
        @JvmStatic
        fun fetchPushBy(typeId: String): SubscriptionsTopics? = fetchBy(typeId, SubscriptionsPlatforms.PUSH)
    }
}
