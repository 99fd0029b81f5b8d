/*
 * Describes one delivery channel of a topic. Platform and address are required when it is built,
 * while id, source, client details and preferences stay null until set or deserialized.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeliveryChannelItemDTO(@SerializedName("platform") var platform: String, @SerializedName("address") var address: String) : Serializable {
    @SerializedName("id") var id: String? = null
    @SerializedName("source") var source: String? = null
    @SerializedName("clientDetails") var clientDetails: SubscriptionClientDetailsDTO? = null
    @SerializedName("preferences") var preferences: SubscriptionChannelPreferenceDTO? = null
}
