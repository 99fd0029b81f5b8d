/*
 * Identifies the client behind a delivery channel by its token and application id.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptionClientDetailsDTO(@SerializedName("token") var token: String,
                                   @SerializedName("applicationId") var applicationId: String) : Serializable {

    /**
     * Fixed for every instance and written out with the other fields.
     */
    @SerializedName("type") val type: String = "Android"
}
