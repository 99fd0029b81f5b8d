/*
 * Describes one subscribed topic by its id and type id, the delivery channels it reaches and its
 * product specification.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TopicItemDTO : Serializable {
    @SerializedName("id") var id: String? = null
    @SerializedName("typeId") var typeId: String? = null
    /**
     * The Kotlin name differs from the JSON key "deliveryChannels".
     */
    @SerializedName("deliveryChannels") var deliveryChannelItems: List<DeliveryChannelItemDTO> = ArrayList()
    /**
     * Starts as an all-null specification instead of null.
     */
    @SerializedName("specification") var specification: SpecificationDTO = SpecificationDTO()
}
