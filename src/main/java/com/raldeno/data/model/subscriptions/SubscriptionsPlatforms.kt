package com.raldeno.data.model.subscriptions

/**
 * Delivery channel of a subscription; value is the platform name the marketing API uses.
 */
enum class SubscriptionsPlatforms(val value: String) {
    EMAIL("email"),
    PUSH("push");

    companion object {
        @JvmStatic
        fun fetchBy(value: String?): SubscriptionsPlatforms? = entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
