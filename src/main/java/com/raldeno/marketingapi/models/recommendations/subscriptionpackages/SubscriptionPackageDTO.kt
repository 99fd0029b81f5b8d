/*
 * Describes a subscription package by id, name and topic list, all filled by Gson. The setters are
 * private, so outside code can only read them.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptionpackages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptionPackageDTO : Serializable {
    @Expose
    @SerializedName("id")
    var id: String? = null
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("packageTopics")
    var packageTopics: List<PackageTopicDTO>? = null
        private set
}
