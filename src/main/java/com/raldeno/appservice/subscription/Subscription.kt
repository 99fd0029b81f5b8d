package com.raldeno.appservice.subscription

import com.raldeno.appkit.common.appConfig
import com.squareup.moshi.JsonClass
import java.io.Serializable

/** A channel messages are delivered on; value is the channel's platform name on the server. */
enum class SubscribeAction(val value: String) {
    PUSH("push"),
    SMS("sms"),
    EMAIL("email");

    val platform: String get() = value
}

/** Topics the user can subscribe to; value is the topic type on the server. */
enum class SubscriptionType(val value: String) {
    NEW_UPDATES("NewUpdates"),
    PROMOTIONS("Promotions"),
    IN_APP_GENERAL("InAppGeneral")
}

/** Narrows a topic, e.g. stock updates of one product. */
data class Specification(val type: String?, val value: String?) : Serializable

data class DeliveryChannel(
    val id: String,
    val platform: String?,
    val address: String? = null,
    val source: String? = null
) : Serializable {
    val action: String? get() = platform
}

data class SubscriptionTopic(
    val id: String,
    val type: String?,
    val specification: Specification? = null,
    val deliveryChannels: List<DeliveryChannel>? = null
) : Serializable {
    val typeId: String? get() = type
    val topic: String? get() = type
}

data class Subscription(val id: String, val topics: List<SubscriptionTopic>? = null) : Serializable

/** Every subscription of the user. */
data class UserSubscription(val entries: List<Subscription>)

/** Subscribes a delivery address to topics. */
data class SubscriptionRequest(
    val userId: String,
    val topics: List<TopicRequest>
) {
    data class TopicRequest(
        val type: String,
        val channels: List<SubscriptionDeliveryChannelRequest>,
        val specification: Specification? = null
    )
}

data class SubscriptionDeliveryChannelRequest(
    val platform: String,
    val address: String,
    val source: String = "Mobile",
    val clientDetails: ClientDetails? = null
) {
    /** The app a push channel delivers to. */
    @JsonClass(generateAdapter = true)
    data class ClientDetails(
        val applicationId: String = appConfig.appId,
        val token: String = appConfig.deviceId,
        val type: String = "Android"
    )
}
